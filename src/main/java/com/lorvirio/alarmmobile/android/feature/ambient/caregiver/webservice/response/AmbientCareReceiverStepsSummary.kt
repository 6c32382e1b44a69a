/*
 * Moshi-parsed summary of one care receiver's steps. Any key missing from the JSON falls back to
 * its default: id 0, moving average -1, an empty time zone string, offset 0 and an empty history
 * list.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AmbientCareReceiverStepsSummary(
    @Json(name = "AmbientCareReceiverId") val ambientCareReceiverId: Int = 0,
    @Json(name = "MovingAverageSteps") val movingAverageSteps: Int = -1,
    @Json(name = "ZoneInfoTimeZone") val timeZoneString: String = "",
    @Json(name = "Offset") val offset: Int = 0,
    @Json(name = "History") val history: List<StepsHistoryItem> = listOf()
)
