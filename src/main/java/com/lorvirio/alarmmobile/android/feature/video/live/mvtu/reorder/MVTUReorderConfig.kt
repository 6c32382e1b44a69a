package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel

/**
 * What the camera reorder screen starts from: the camera order before and after the user's drag.
 */
data class MVTUReorderConfig(
    val previousCameraList: List<CameraGroupModel>,
    val updatedCameraList: List<CameraGroupModel>
)
