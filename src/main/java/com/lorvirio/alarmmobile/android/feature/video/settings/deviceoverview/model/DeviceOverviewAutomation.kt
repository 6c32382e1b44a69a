package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model

/**
 * The automation section of a device's overview: the recorder it records to, and which links show.
 */
data class DeviceOverviewAutomation(
    val connectedRecorder: ConnectedRecorder?,
    val showSetupDoorbellCallNotification: Boolean,
    val showOnboardSchedule: Boolean,
    val showRecordingRules: Boolean,
) {
    data class ConnectedRecorder(val name: String)
}
