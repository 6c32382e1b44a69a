package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import java.io.Serializable
import java.util.Date

/**
 * A position of a car: latitude and longitude in degrees, heading in degrees and the time it was
 * recorded.
 */
data class CarLocationItem(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var heading: Double = 0.0,
    var date: Date? = null,
) : Serializable
