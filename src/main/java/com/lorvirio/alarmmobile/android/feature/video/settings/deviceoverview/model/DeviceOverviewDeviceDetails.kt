package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model

/**
 * The top of a device's overview: picture, name (editable or not), model and MAC address.
 */
data class DeviceOverviewDeviceDetails(
    val deviceImageUrl: String,
    val deviceName: String,
    val canEditDeviceName: Boolean,
    val deviceModel: String,
    val macAddress: String,
)
