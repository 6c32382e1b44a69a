package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model

/**
 * A camera's Wi-Fi signal strength and when it was read (UTC, milliseconds).
 */
data class SignalStrength(val signalStrength: Int, val lastUpdatedUtcTimestamp: Long)

/** A reading of the signal strength history; null when the camera gave none at that time. */
data class SignalStrengthHistoryItem(val signalStrength: Int?, val utcTimestamp: Long)
