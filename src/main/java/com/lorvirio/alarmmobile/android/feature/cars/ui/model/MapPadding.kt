package com.lorvirio.alarmmobile.android.feature.cars.ui.model

/**
 * Padding of a map in pixels, on each side; none by default.
 */
data class MapPadding(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
)
