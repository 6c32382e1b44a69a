/*
 * Declares the events a multi-camera live view presenter receives. They cover restoring saved
 * state, camera group reordering with old and new lists, grid, combo and camera-selection buttons,
 * the reorder row and tutorial, pause, detaching of the selection fragment, saving the playing
 * streams, and range-based data changes.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel

internal interface MVTUMultipleLiveViewPresenter {
    fun onViewStateRestored(savedInstanceState: Bundle)
    fun onCreateReorderConfig(
        previousCameraList: List<CameraGroupModel>,
        updatedCameraList: List<CameraGroupModel>
    )

    fun onHeaderSelectionViewShouldUpdate()
    fun onGridViewButtonClicked()
    fun onComboViewButtonClicked()
    fun onCameraSelection()
    fun onReorderCamerasRowClicked()
    fun onReorderCamerasTutorialClosed()

    fun onPause(isFinishing: Boolean)
    fun onCameraSelectionFragmentDetached()
    fun persistAllPlayingStreams()
    fun notifyDataSetChanged(positionStart: Int, itemCount: Int)
}
