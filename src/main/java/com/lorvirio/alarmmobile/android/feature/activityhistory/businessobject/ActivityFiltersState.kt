package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

/**
 * Which form the activity filters screen takes: the filters of a system or of a system group, or
 * the creation or editing of a quick filter.
 */
enum class ActivityFiltersState {
    FILTERS,
    CATEGORIZED_FILTERS,
    CATEGORIZED_FILTERS_ENTERPRISE,
    CATEGORIZED_FILTERS_CREATE,
    CATEGORIZED_FILTERS_EDIT,
}
