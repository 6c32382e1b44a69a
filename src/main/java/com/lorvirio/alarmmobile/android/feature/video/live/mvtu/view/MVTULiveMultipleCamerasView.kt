/*
 * Declares what the live multi-camera screen must do: show grid or combo layouts of camera groups,
 * camera selection and reorder screens, tutorials, header text and snapping.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder.MVTUReorderConfig

interface MVTULiveMultipleCamerasView {
    fun onNoCamerasAvailable()
    fun showGridLayout(layoutColumnCount: Int, groupsToBePlayed: List<CameraGroupModel>)
    fun showComboViewLayout(index: Int, singleCameraList: List<CameraGroupModel>, doubleCameraList: List<CameraGroupModel>)
    fun onShowMaximumStreamsReachedActionSheet()
    /**
     * args defaults to null, so callers may leave it out.
     */
    fun showCameraSelectionView(args: Bundle? = null)
    fun restoreButtonClick()
    fun setCameraSelectionDropdownVisibility(visible: Boolean)
    fun updateHeaderText(groupName: String)
    /**
     * Either list may be null; the new list's size is passed separately.
     */
    fun notifyDataSetReady(oldCameraCount: List<CameraGroupModel>?, newCameraCount: List<CameraGroupModel>?, newCameraCountSize: Int)
    fun startDragAndDropFragment(config: MVTUReorderConfig)
    fun showCameraReorderTutorial()
    fun hideCameraReorderTutorial()
    fun enableSnapHelper(viewPagerPosition: Int)
    fun disableSnapHelper()
}
