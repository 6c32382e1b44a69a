package com.lorvirio.alarmmobile.android.feature.ambient.core.model

/** A place the care receiver was at, at [timestamp] (epoch milliseconds). */
data class LocationEvent(
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long
)
