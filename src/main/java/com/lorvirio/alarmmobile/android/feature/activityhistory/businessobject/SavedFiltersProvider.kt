package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import java.util.Date

/**
 * The activity filters the customer has chosen: categories with their chips, the open-eye toggle,
 * a date range and the checked quick filter.
 */
interface SavedFiltersProvider {
    val startDate: Date?
    val endDate: Date?
    fun saveDateRange(start: Date, end: Date)
    fun clearDateRange()
    fun getFilterEnhancementList(): List<ActivityFilterCategoryPresentable>?
    fun saveFilterEnhancementList(list: List<ActivityFilterCategoryPresentable>)
    fun clearFilterEnhancementList()
    fun clearEventTypes()
    fun setAllItemsExpanded(isExpanded: Boolean)
    fun getShowOnlyOpenEyeEvents(): Boolean?
    fun saveShowOnlyOpenEyeEvents(showOnlyOpenEyeEvents: Boolean)
    var checkedQuickFilterId: Int?
    fun clearCheckedQuickFilter()
    fun isDefaultFilterSelected(isSystemGroupSelected: Boolean): Boolean
}
