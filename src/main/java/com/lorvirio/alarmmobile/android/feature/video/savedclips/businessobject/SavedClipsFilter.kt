package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum
import java.util.Date

/**
 * What the saved clips list asks the server for: whose cameras (all or doorbells only), which
 * cameras by MAC address (comma-joined, empty for all), an optional date range, the checked filter
 * options (and third-party analytic sub-options) and, for AI search, the event type ids.
 */
data class SavedClipsFilter(
    val filterCriteria: VideoEventTypeFilterEnum,
    val deviceIds: String = "",
    val savedClipsHistoryTimeFrame: TimeFrameFilterEnum? = null,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val eventTypeIds: MutableSet<Long> = mutableSetOf(),
) {
    private val filterOptions = ArrayList<Long>()
    private val thirdPartyFilterOptions = ArrayList<Int>()

    fun setFilterOptionsFromIdList(filterOptionIds: List<Long>, thirdPartyFilterOptionIds: List<Int>) {
        filterOptions.clear()
        filterOptions.addAll(filterOptionIds)
        thirdPartyFilterOptions.clear()
        thirdPartyFilterOptions.addAll(thirdPartyFilterOptionIds)
    }

    fun getFilterOptions(): List<Long> = filterOptions

    fun getThirdPartyFilterOptions(): List<Int> = thirdPartyFilterOptions

    /**
     * True when nothing narrows the list: all cameras, no dates, and the checked options are the
     * server's defaults (none with a Nest camera).
     */
    fun areDefaultFilters(allFilterOptions: List<SavedClipFilterOption>, hasNestCamera: Boolean): Boolean {
        val defaultOptions = if (hasNestCamera) emptySet() else allFilterOptions
            .filter { it.isDefaultFilter && (it.filterOptionSubId ?: 0) == 0 }
            .map { it.filterOptionId }
            .toSet()
        return deviceIds.isEmpty() && startDate == null && endDate == null && filterOptions.toSet() == defaultOptions
    }
}
