/*
 * Holds the reply that lists a customer's quick filters. Besides quickFilters it carries the base
 * response fields, and the list stays empty when the reply has none.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The customer's quick filters, in their order. */
@JsonClass(generateAdapter = true)
class QuickFilterListResponse : BaseMwsResponse() {
    @Json(name = "QuickFilters")
    var quickFilters: List<QuickFilterItem> = emptyList()
}
