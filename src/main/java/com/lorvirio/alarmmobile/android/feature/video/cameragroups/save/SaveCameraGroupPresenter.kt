/*
 * Calls the camera group editor's screen makes on its presenter: menu setup, edits, add/remove
 * taps, save, close and discard.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface SaveCameraGroupPresenter : AlarmPresenter<SaveCameraGroupView, SaveCameraGroupClient> {
    fun initOptionsMenu()
    fun onCameraGroupChanged()
    fun onAddRemoveButtonClicked(position: Int)
    fun onSaveClicked()
    fun onCloseClicked()
    fun discard()
}
