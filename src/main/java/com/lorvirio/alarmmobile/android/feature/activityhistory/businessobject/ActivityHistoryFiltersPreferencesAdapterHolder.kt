/*
 * Keeps the activity history's filter choices in memory. The holder lazily creates one store for
 * the history and a separate one for video clips. Each store keeps a date range, deep copies of
 * the filter categories, the open-eye choice and a quick filter id until they are cleared. No code
 * here writes to storage, so the choices last only as long as the process.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import java.util.Date

/**
 * The saved filters of the activity history (adapter) and of the saved video clips
 * (getVideoAdapter()), each kept for the life of the app.
 */
object ActivityHistoryFiltersPreferencesAdapterHolder {
    /**
     * Both stores are created on first use and are separate instances, so history choices and
     * video choices never mix.
     */
    val adapter: SavedFiltersProvider by lazy { ActivityHistoryFiltersPreferencesAdapter() }
    private val videoFilters: SavedFiltersProvider by lazy { ActivityHistoryFiltersPreferencesAdapter() }

    fun getVideoAdapter(): SavedFiltersProvider = videoFilters
}

class ActivityHistoryFiltersPreferencesAdapter : SavedFiltersProvider {
    override var startDate: Date? = null
        private set
    override var endDate: Date? = null
        private set
    private var categories: List<ActivityFilterCategoryPresentable>? = null
    private var showOnlyOpenEyeEvents: Boolean? = null
    override var checkedQuickFilterId: Int? = null

    override fun saveDateRange(start: Date, end: Date) {
        startDate = start
        endDate = end
    }

    override fun clearDateRange() {
        startDate = null
        endDate = null
    }

    override fun getFilterEnhancementList() = categories

    override fun saveFilterEnhancementList(list: List<ActivityFilterCategoryPresentable>) {
        // Stored as deep copies, so later changes the screen makes to its chips do not alter the
        // saved state.
        categories = list.map { it.deepCopy() }
    }

    override fun clearFilterEnhancementList() {
        categories = null
    }

    override fun clearEventTypes() {
        // Unchecks only the event type chips of the saved copies and leaves the other chip kinds
        // alone; does nothing while no list is saved.
        categories?.forEach { it.eventTypes.uncheckAll() }
    }

    override fun setAllItemsExpanded(isExpanded: Boolean) {
        // Changes the saved copies in place; does nothing while no list is saved.
        categories?.forEach { it.isExpanded = isExpanded }
    }

    override fun getShowOnlyOpenEyeEvents() = showOnlyOpenEyeEvents

    override fun saveShowOnlyOpenEyeEvents(showOnlyOpenEyeEvents: Boolean) {
        this.showOnlyOpenEyeEvents = showOnlyOpenEyeEvents
    }

    override fun clearCheckedQuickFilter() {
        checkedQuickFilterId = null
    }

    /** Default: no chip checked, the open-eye toggle off, no date range and no quick filter. */
    override fun isDefaultFilterSelected(isSystemGroupSelected: Boolean): Boolean {
        // Looks at every chip kind in every saved category; with no saved list the result is
        // false.
        val anyChipChecked = categories.orEmpty().any { category ->
            listOf(category.eventTypes, category.deviceIds, category.contactIds, category.locationIds)
                .any { chips -> chips.any { it.isChecked } }
        }
        // Checking startDate is enough because saveDateRange and clearDateRange always set both
        // dates together. The open-eye choice breaks the default only when true, so null and false
        // both count as default.
        return !anyChipChecked && showOnlyOpenEyeEvents != true && startDate == null && checkedQuickFilterId == null
    }
}
