package com.lorvirio.alarmmobile.geoservices.request

import java.util.Date

/** One fence crossing as the phone saw it, and when its report was sent. */
data class FenceCrossedRequestData(
    val crossingTime: Date,
    val direction: Int,
    val fenceId: Long,
    val latitudeAtCrossing: Double,
    val longitudeAtCrossing: Double,
    val locationPrecisionAtCrossingMeters: Float,
    val fenceType: Int,
    val requestSentTime: Date,
)
