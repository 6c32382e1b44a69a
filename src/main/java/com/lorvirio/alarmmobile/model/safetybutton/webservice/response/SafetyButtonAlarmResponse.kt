package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonClass

/**
 * A created safety button alarm, by its id.
 */
@JsonClass(generateAdapter = true)
data class SafetyButtonAlarmResponse(
    val id: Int = -1
)
