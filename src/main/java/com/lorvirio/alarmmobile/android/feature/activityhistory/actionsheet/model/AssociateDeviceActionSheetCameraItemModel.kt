package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model

/** A camera row of the camera-link sheet. */
data class AssociateDeviceActionSheetCameraItemModel(
    val cameraName: String,
    val clickListener: () -> Unit,
)
