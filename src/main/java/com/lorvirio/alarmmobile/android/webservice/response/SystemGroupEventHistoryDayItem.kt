/*
 * Holds one day of event history decoded by a Moshi-generated adapter; a missing TimeGroups key
 * becomes an empty list, and missing Date and ActivityBar stay null.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemGroupEventHistoryDayItem(

        @Json(name = "TimeGroups") val timeGroups: MutableList<SystemGroupTimeGroupItem> = mutableListOf(),

        @Json(name = "Date")
        val date: String? = null,

        @Json(name = "ActivityBar")
        val activityBar : Int? = null

)
