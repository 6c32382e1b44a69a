package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One time group of a day of the event history: its events between StartTime and EndTime. */
@JsonClass(generateAdapter = true)
data class TimeGroupItem(
    @Json(name = "StartTime") val startTime: String? = null,
    @Json(name = "EndTime") val endTime: String? = null,
    @Json(name = "Events") val events: MutableList<EventHistoryItem> = mutableListOf(),
)
