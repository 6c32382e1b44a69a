/*
 * Moshi-mapped response carrying a list of activity filter categories and one boolean flag; the
 * empty and false defaults stay in place when the adapter finds a key absent.
 */
package com.lorvirio.alarmmobile.model.activityhistory.webservices

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.ActivityFilterCategoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetCategorizedActivityFiltersResponse : BaseMwsResponse() {
    @Json(name = "catalog")
    var catalog: List<ActivityFilterCategoryItem> = emptyList()
    @Json(name = "canViewOnlyShowOpenEyeEvents")
    var canViewOnlyShowOpenEyeEvents = false
}
