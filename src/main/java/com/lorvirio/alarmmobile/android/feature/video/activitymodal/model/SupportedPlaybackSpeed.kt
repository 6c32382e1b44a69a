package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

/**
 * A speed a camera's recording can be played back at (1.0 is real time).
 */
data class SupportedPlaybackSpeed(val speed: Float)
