package com.lorvirio.alarmmobile.android.feature.video.settings.main.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface VideoSettingsClient : AlarmClient {
    /** Asks for the video devices; the reply reaches the listener. */
    fun doGetSimpleCameraListRequest()
}
