package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model

/**
 * The Wi-Fi signal strength a video device last reported, as of [lastUpdate] (UTC milliseconds).
 */
data class SignalStrength(val signalStrength: Int, val lastUpdate: Long)
