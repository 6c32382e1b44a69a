package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

/** What the categorized filters presenter is started with: the screen's form and the quick filter it edits. */
data class CategorizedActivityFiltersData(
    val activityFiltersState: ActivityFiltersState = ActivityFiltersState.CATEGORIZED_FILTERS,
    val initialEditQuickFilterModel: QuickFilterModel = QuickFilterModel(),
)
