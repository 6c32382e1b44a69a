package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

/**
 * The subsection names of a filter category in the catalog (ActivityFilterSubsectionItem.name).
 */
enum class FilterByType(val value: String) {
    EVENT("Event"),
    DEVICE("Device"),
    USER("User"),
    LOCATION("Location")
}
