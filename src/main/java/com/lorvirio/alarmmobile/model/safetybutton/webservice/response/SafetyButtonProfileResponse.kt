package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonClass

/**
 * A safety button profile: its PIN and emergency contacts.
 */
@JsonClass(generateAdapter = true)
data class SafetyButtonProfileResponse(
    val id: Int = -1,
    var pin: String = "",
    val emergencyContacts: List<SafetyButtonEmergencyContact> = emptyList()
)
