/*
 * Holds the alarm assessment payload decoded by Moshi's generated adapter. It maps the server's
 * capitalized JSON keys to event history items, a verbal verification code and activity flags.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults let an absent key decode to an empty list, an empty code or new ActivityFlags.
 */
@JsonClass(generateAdapter = true)
data class AlarmAssessmentInfo(
        @Json(name = "AlarmAssessmentEventHistoryItems")
        var eventHistoryItems: List<EventHistoryItem> = emptyList(),
        @Json(name = "AlarmAssessmentVerbalVerificationCode")
        var verbalVerificationCode: String = "",
        @Json(name = "ActivityFlags")
        var activityFlags: ActivityFlags = ActivityFlags()
)
