/*
 * A named group of activity filter options mapped from the JSON keys Name and FilterOptions, each
 * defaulting to empty.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityFilterSubsectionItem(
    @Json(name = "Name") val name: String = "",
    @Json(name = "FilterOptions") val filterOptions: List<ActivityFilterOptionItem> = listOf()
)
