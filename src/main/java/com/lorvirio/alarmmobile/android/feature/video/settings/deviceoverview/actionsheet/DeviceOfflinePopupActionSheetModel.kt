/*
 * Holds the resource ids for the device-offline sheet's icon, tint, title and body.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.actionsheet

data class DeviceOfflinePopupActionSheetModel(
    val iconResId: Int,
    val iconColorId: Int,
    val titleResId: Int,
    val bodyResId: Int
)
