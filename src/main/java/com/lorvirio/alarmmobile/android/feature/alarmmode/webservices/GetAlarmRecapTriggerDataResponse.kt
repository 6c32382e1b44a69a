/*
 * Carries the trigger details of an alarm recap, and decoding fails without AlarmRecapTriggerInfo.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAlarmRecapTriggerDataResponse(
    @Json(name = "AlarmRecapTriggerInfo")
    val alarmRecapTriggerInfo: AlarmRecapTriggerInfo
) : BaseMwsResponse()
