package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonClass

/**
 * The safety button alarm the server created.
 */
@JsonClass(generateAdapter = true)
data class CreateSafetyButtonAlarmResponse(
    val noonlightAlarm: SafetyButtonAlarmResponse = SafetyButtonAlarmResponse()
) : SafetyButtonResponse()
