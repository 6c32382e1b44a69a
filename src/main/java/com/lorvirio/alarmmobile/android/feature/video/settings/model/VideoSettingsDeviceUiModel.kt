package com.lorvirio.alarmmobile.android.feature.video.settings.model

import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel

/**
 * A row of the video settings device list; no battery status when it is not to be shown.
 */
data class VideoSettingsDeviceUiModel(
    val id: Int,
    val name: String,
    val imageUrl: String,
    val batteryStatusUiModel: BatteryStatusUiModel?
)
