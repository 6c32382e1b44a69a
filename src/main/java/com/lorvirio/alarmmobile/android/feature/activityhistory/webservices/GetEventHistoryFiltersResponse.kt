/*
 * Adds the event filter list to the base response; filterList stays null when FilterList is
 * absent.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class GetEventHistoryFiltersResponse : BaseMwsResponse() {
    @Json(name = "FilterList")
    var filterList: List<EventFilterItem>? = null
}
