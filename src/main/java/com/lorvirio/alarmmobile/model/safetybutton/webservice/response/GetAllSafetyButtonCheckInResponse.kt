package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonClass

/**
 * Every check-in of the user.
 */
@JsonClass(generateAdapter = true)
data class GetAllSafetyButtonCheckInResponse(
    val checkins: List<SafetyButtonCheckInResponse>
) : SafetyButtonResponse()
