package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

/**
 * The category type of a categorized activity filter, as the GetCategorizedActivityFilters
 * catalog names it (CategoryType).
 */
enum class ActivityFilterOptionsCategoryEnum(val value: String) {
    UNKNOWN(""),
    VIDEO("8");

    companion object {
        fun fromValue(value: String): ActivityFilterOptionsCategoryEnum =
            entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
