package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonClass

/**
 * One check-in, as the server holds it after a change.
 */
@JsonClass(generateAdapter = true)
data class GetSafetyButtonCheckInResponse(
    val checkin: SafetyButtonCheckInResponse
) : SafetyButtonResponse()
