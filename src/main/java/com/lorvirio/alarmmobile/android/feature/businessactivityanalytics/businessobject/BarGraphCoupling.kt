/*
 * Pairs a time-frame start string with a required actual value, plus an optional historical value
 * and an optional nested first-week object.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarGraphCoupling(
        @Json(name = "TimeFrameStart") val timeFrameStart: String,
        @Json(name = "ActualDatum") val data: Int,
        @Json(name = "HistoricalDatum") val historicalData: Int?,
        @Json(name = "OnlyFirstWeek") val onlyFirstWeek: OnlyFirstWeek?
        )
