package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject

/** A row of the activity history time-zone picker: an ICU/Olson zone id and its check mark. */
data class ActivityTimezonePresentable(
    val timeZoneId: String,
    var isSelected: Boolean = false,
)
