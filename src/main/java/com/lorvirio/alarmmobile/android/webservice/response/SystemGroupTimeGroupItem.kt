/*
 * Models one time group within a day's event history, decoded by a Moshi-generated adapter from
 * PascalCase JSON keys.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys fall back to the declared defaults: times and activity flags become null, events an
 * empty mutable list, and unit and customer ids 0.
 */
@JsonClass(generateAdapter = true)
data class SystemGroupTimeGroupItem(
        @Json(name = "StartTime")
        val startTime: String? = null,

        @Json(name = "EndTime")
        val endTime: String? = null,

        @Json(name = "Events")
        val events: MutableList<EventHistoryItem> = mutableListOf(),

        @Json(name = "TimeZone")
        val timezone: String = "",

        @Json(name = "UnitId")
        val unitId: Int = 0,

        @Json(name = "CustomerId")
        val customerId: Int = 0,

        @Json(name = "ActivityFlags")
    val activityFlags: ActivityFlags? = null
)
