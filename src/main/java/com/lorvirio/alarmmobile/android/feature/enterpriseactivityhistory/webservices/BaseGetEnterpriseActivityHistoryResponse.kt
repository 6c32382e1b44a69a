/*
 * Moshi model for the event history reply, holding the history days, any invalid event filter ids
 * and the timezone name. It is open so that a subclass can add fields.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.SystemGroupEventHistoryDayItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BaseGetEnterpriseActivityHistoryResponse(
    @Json(name = "HistoryDays")
    var historyDays: List<SystemGroupEventHistoryDayItem> = ArrayList(),
    @Json(name = "InvalidEventFilters")
    var invalidEventFilters: List<Int>? = null,

    @Json(name = "TimeZone")
    var timezone: String? = null
) : BaseMwsResponse()
