/*
 * What the camera group editor's presenter asks of its screen: show rows, toggle Save and back
 * handling, confirm discards, report errors and close.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface SaveCameraGroupView : AlarmView<SaveCameraGroupPresenter> {
    fun update(presentables: List<UpdatablePresentable>)
    fun enableSave(enableSave: Boolean)
    fun showDiscardDialog()
    fun setBackPressedCallbackEnabled(isEnabled: Boolean)
    fun showSnackbar(message: Int)
    fun finishFragment()
}
