package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.client

import com.lorvirio.alarmmobile.android.feature.video.settings.client.VideoSettingsDeviceClient

interface VideoSettingsDeviceStatusClient : VideoSettingsDeviceClient {
    /** Asks for the device's online/offline history; the reply reaches the listener. */
    fun getDeviceStatusHistory(deviceId: Int)
}
