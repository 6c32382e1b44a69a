package com.lorvirio.alarmmobile.android.businessobject

/**
 * The time frame a history or clips filter covers.
 */
enum class TimeFrameFilterEnum {
    SPECIFIED_DATE_RANGE
}
