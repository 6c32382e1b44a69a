/*
 * Moshi-mapped payload extending BaseResponse with the interval until the recap shows and the UTC
 * alarm time string. These default to -1.0 and an empty string when their keys are absent.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmRecapTriggerInfo(
    @Json(name = "TimeIntervalUntilTrigger") val secondsUntilShow: Double = -1.0,
    @Json(name = "AlarmDateTimeUtc") val alarmTimeUtc: String = ""
) : BaseResponse()
