/*
 * Parses event history as days, each split into time groups of events, and reaches the first or
 * last event of that nesting.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BaseGetEventHistoryV2Response : BaseMwsResponse() {
    @Json(name = "HistoryDays")
    var historyDays: MutableList<EventHistoryDayItem> = mutableListOf()

    /**
     * Both helpers walk the nesting from one end and throw NoSuchElementException when any list on
     * the path is empty, so callers must check first.
     */
    fun lastEventItem(): EventHistoryItem = historyDays.last().timeGroups.last().events.last()

    fun firstEventItem(): EventHistoryItem = historyDays.first().timeGroups.first().events.first()
}
