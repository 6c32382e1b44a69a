package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model

/**
 * The alarm mode account settings screen's model: the system, whether device location sharing is
 * on, the enrolled devices, and whether the home fence's geocoding is too coarse.
 */
data class AlarmModeAccountSettingsTransformer(
    val address: String,
    val systemName: String,
    val alarmModeLocationSharing: Boolean,
    val enrolledDevices: List<AlarmModeAccountEnrolledDeviceModel>,
    val homeFenceHasLowGeoAccuracy: Boolean,
)
