package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

/**
 * A care receiver's last reported location: [locationTs] in epoch milliseconds,
 * [locationAccuracy] in miles.
 */
data class LocationUpdateEvent(
    var careReceiverId: Int = -1,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var locationTs: Long = 0L,
    var locationAccuracy: Double = 0.0
) : NullResponse()
