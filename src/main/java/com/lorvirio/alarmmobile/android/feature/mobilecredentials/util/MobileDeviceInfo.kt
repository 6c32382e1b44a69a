package com.lorvirio.alarmmobile.android.feature.mobilecredentials.util

import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum

/**
 * Type representing the mobile device info
 */
data class MobileDeviceInfo(
    val credentialTransportType: Int,
    val culture: String,
    val deviceFlavorEnum: DeviceFlavorEnum?,
    val deviceUid: String
)
