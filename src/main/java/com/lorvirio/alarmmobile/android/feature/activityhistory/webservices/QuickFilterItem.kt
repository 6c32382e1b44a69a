/*
 * A quick filter preset read from JSON: a look-back in days, contact ids held as one string,
 * categories and two display flags.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent fields take these defaults: -1 for quickFilterId and daysBack, empty strings and list,
 * and hideOtherVideoClips true.
 */
@JsonClass(generateAdapter = true)
data class QuickFilterItem(
    @Json(name = "QuickFilterId") val quickFilterId: Int = -1,
    @Json(name = "Description") val description: String = "",
    @Json(name = "DaysBack") val daysBack: Int = -1,
    @Json(name = "ContactIds") val contactIds: String = "",
    @Json(name = "HideOtherVideoClips") val hideOtherVideoClips: Boolean = true,
    @Json(name = "Categories") val categories: List<CategoryFilterItem> = emptyList(),
    @Json(name = "ShowOnlyOpenEyeEvents") val showOnlyOpenEyeEvents: Boolean = false
)
