/*
 * One history day: its time groups, a raw date string and an activity bar value.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class EventHistoryDayItem(
    @Json(name = "TimeGroups") var timeGroups: MutableList<TimeGroupItem> = mutableListOf(),
    @Json(name = "Date") val date: String? = null,
    @Json(name = "ActivityBar") val activityBar: Int? = null
) {
    /**
     * Parsed once at construction and left out of equals and hashCode; copy() parses date again.
     */
    var dateParsed: Date = BaseDateUtils.parseGmtXmlDate(date)
}
