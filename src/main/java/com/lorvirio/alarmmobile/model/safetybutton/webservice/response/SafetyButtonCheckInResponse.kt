/*
 * Holds one safety button check-in read from JSON, where the key checkinId maps to checkInId and
 * description and status have defaults.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SafetyButtonCheckInResponse (
    @Json(name = "checkinId") val checkInId: Int,
    val description: String = "",
    var status: Int = 0,
    val includeEmergencyContacts: Boolean,
    val scheduledDateTime: String,
    val responseDueBy: String
    )
