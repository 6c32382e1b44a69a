/*
 * One filter option parsed from JSON; a missing id becomes 0 and a missing description stays null.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventFilterItem(
    @Json(name = "EventFilterId") val eventFilterId: Int = 0,
    @Json(name = "EventFilterDescription") val eventFilterDescription: String? = null
)
