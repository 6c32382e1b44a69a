package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonEmergencyContact

/**
 * The safety button profile as the user sets it up: the PIN that cancels an alarm and the
 * emergency contacts.
 */
data class NoonlightProfileModel(
    val pin: String = "",
    val emergencyContacts: List<SafetyButtonEmergencyContact> = emptyList()
)
