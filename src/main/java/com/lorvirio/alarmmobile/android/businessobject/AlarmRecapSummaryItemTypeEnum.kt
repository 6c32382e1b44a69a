package com.lorvirio.alarmmobile.android.businessobject

/**
 * The kind of a line in an alarm recap summary.
 */
enum class AlarmRecapSummaryItemTypeEnum(val value: Int) {
    ACTION(0)
}
