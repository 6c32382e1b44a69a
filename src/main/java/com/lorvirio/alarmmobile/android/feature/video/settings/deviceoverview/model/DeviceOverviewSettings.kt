/*
 * Holds one Boolean per device overview section, saying whether that section is shown.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model

data class DeviceOverviewSettings(
    val showVideo: Boolean,
    val showNetwork: Boolean,
    val showAudio: Boolean,
    val showPrivacyShutter: Boolean,
    val showLights: Boolean,
    val showAlerts: Boolean
)
