/*
 * Holds the saved clip filter option groups from the server and builds lists from them. Two
 * methods pick the options marked as default and split them by whether filterOptionSubId is null
 * or zero. Options with no sub id yield their filterOptionId from every group. Options with a sub
 * id yield that sub id, but only from the "Analytic Event Type" group. A third method flattens the
 * options of every group.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipFilterOption
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipFilterOptionGroup
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * GetSavedClipsHistoryFilters response
 */
@JsonClass(generateAdapter = true)
class GetSavedClipsHistoryFiltersResponse(
    @Json(name = "SavedClipFilterOptionGroups")
    val savedClipFilterOptionGroups: MutableList<SavedClipFilterOptionGroup> = mutableListOf()
) : BaseMwsResponse() {

    /**
     * @return The default filter option Ids used for search.
     * Valid filter options are ones that don't have a subfilter or have a default subfilter, and are
     * checked by default.
     */
    fun getDefaultFilterOptions(): ArrayList<Long> {

        val defaultFilterOptions = ArrayList<Long>()
        for (filterOptionGroup in savedClipFilterOptionGroups) {

            // An option counts as having no sub id when filterOptionSubId is null or 0; for
            // example, sub ids null, 0 and 5 keep the first two and drop the third.
            for (filterOption in filterOptionGroup.savedClipFilterOptions.filter { filterOption ->
                if (filterOption.filterOptionSubId != null &&
                    filterOption.filterOptionSubId != 0) {
                    return@filter false
                }

                return@filter true
            }) {
                if (filterOption.isDefaultFilter)
                    defaultFilterOptions.add(filterOption.filterOptionId)
            }
        }

        return defaultFilterOptions
    }

    fun getDefaultThirdPartyFilterOptions(): ArrayList<Int> {
        val defaultFilterOptions = ArrayList<Int>()
        // Only the first group whose description equals "Analytic Event Type" is read; if there is
        // none, an empty list is returned.
        val filterOptionGroup = (savedClipFilterOptionGroups.firstOrNull { it.groupDescription == "Analytic Event Type" } ?: return defaultFilterOptions)

        for (filterOption in filterOptionGroup.savedClipFilterOptions.filter { filterOption ->
            if (filterOption.filterOptionSubId != null &&
                filterOption.filterOptionSubId != 0) {
                return@filter true
            }

            return@filter false
        }) {
            if (filterOption.isDefaultFilter)
                // The filter above kept only non-null, non-zero sub ids.
                defaultFilterOptions.add(filterOption.filterOptionSubId ?: 0)
        }

        return defaultFilterOptions
    }

    fun getAllFilterOptions(): ArrayList<SavedClipFilterOption> {
        val allFilterOptions = ArrayList<SavedClipFilterOption>()
        for (savedClipFilterOptionGroup in savedClipFilterOptionGroups) {
            // Keeps group order and duplicates; nothing is filtered by the default flag.
            allFilterOptions.addAll(savedClipFilterOptionGroup.savedClipFilterOptions)
        }

        return allFilterOptions
    }
}
