package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.client

import com.lorvirio.alarmmobile.android.feature.video.settings.client.VideoSettingsDeviceClient

interface VideoSettingsSignalStrengthClient : VideoSettingsDeviceClient {
    /** Asks for the device's signal strength history; the reply reaches the listener. */
    fun getSignalStrengthHistory(deviceId: Int)
}
