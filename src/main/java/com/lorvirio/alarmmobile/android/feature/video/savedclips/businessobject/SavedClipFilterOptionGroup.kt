/*
 * A described group of filter options decoded from JSON. The IsCheckbox flag is carried as given,
 * and the list is empty when FilterOptions is absent.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedClipFilterOptionGroup(
    @Json(name = "GroupId")
    val groupId: Int = 0,

    @Json(name = "GroupDescription")
    val groupDescription: String = "",

    @Json(name = "IsCheckbox")
    val isCheckbox: Boolean = false,

    @Json(name = "FilterOptions")
    val savedClipFilterOptions: List<SavedClipFilterOption> = emptyList()
)
