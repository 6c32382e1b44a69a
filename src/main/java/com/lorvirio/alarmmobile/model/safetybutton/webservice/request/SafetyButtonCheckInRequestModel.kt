package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A check-in as the user sets it up or edits it; the PIN confirms the change.
 */
@Parcelize
data class SafetyButtonCheckInRequestModel(
    val checkInId: Int = -1,
    val description: String = "",
    val scheduledDateTime: String = "",
    val responseDueBy: String = "",
    val includeEmergencyContacts: Boolean = false,
    var pin: String = ""
) : Parcelable
