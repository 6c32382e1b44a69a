package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

/**
 * How a filters screen was opened: for which system, whether applying closes it and returns a
 * result, and the time zone the dates are shown in.
 */
data class ActivityHistoryExtraProperties(
    val customerId: Int,
    val closeFilter: Boolean = false,
    val returnResult: Boolean = false,
    val filterTableSupported: Boolean = false,
    val userTimeZone: String? = null,
)
