/*
 * Holds a recap of one alarm decoded by Moshi's generated adapter: its id, its UTC start and end
 * times as strings, a completion flag, summary items and event history items.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so an absent key decodes to -1, an empty string, false or an empty
 * list.
 */
@JsonClass(generateAdapter = true)
data class AlarmRecapInfo(
        @Json(name = "AlarmId")
        val alarmId: Int = -1,
        @Json(name = "AlarmStartDateUtc")
        val alarmStartDateUtc: String = "",
        @Json(name = "AlarmEndDateUtc")
        val alarmEndDateUtc: String = "",
        @Json(name = "DidCompletePaa")
        val didCompletePaa: Boolean = false,
        @Json(name = "AlarmRecapSummaryItems")
        val summaryItems: List<AlarmRecapSummaryItem> = listOf(),
        @Json(name = "AlarmRecapEventHistoryItems")
        val eventHistoryItems: List<EventHistoryItem> = listOf()
)
