package com.lorvirio.alarmmobile.android.feature.video.live.model

/**
 * A stream handed from one screen to the next: its player and the aspect ratio it was shown in.
 */
data class PersistedStream(
    val persistentStreamPlayer: PersistentStreamPlayer,
    val aspectRatio: Float
)
