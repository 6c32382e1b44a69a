package com.lorvirio.alarmmobile.android.feature.video.live.model

/** How a live video player's overlay is laid out: MVTU or not, compact (grid cell) or not, and for which camera. */
data class LiveVideoWrapperConfig(
    val isMVTUComboPlayer: Boolean,
    val isCompact: Boolean,
    val cameraName: String
)
