package com.lorvirio.alarmmobile.android.feature.video.settings.main.model

import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDeviceUiModel

/**
 * The devices section of the video settings: still loading, no devices, or the devices.
 */
sealed class VideoSettingsDevices {
    data object Loading : VideoSettingsDevices()
    data object Empty : VideoSettingsDevices()
    data class Content(val deviceUiModels: List<VideoSettingsDeviceUiModel>) : VideoSettingsDevices()
}
