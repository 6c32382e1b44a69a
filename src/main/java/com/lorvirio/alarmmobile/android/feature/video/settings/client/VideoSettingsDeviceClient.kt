package com.lorvirio.alarmmobile.android.feature.video.settings.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Asks for a video device's status, network and signal strength. The replies reach the client's
 * listener; status and signal strength are kept in the video settings cache too.
 */
interface VideoSettingsDeviceClient : AlarmClient {
    fun getDeviceStatus(deviceId: Int)
    fun getNetworkInfo(deviceId: Int)
    fun getSignalStrength(deviceId: Int)
}
