package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

/** The time frame of the activity filters: the recent activity, or a chosen date and time range. */
enum class TimeFrameFilterOptionEnum {
    RecentActivity,
    SpecifiedDateRange,
}
