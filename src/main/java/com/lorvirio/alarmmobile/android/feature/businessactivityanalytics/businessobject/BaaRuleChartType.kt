package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

/**
 * The kind of chart a business activity analytics rule draws ("ruleChartType"); only queue wait
 * times (seconds) are told apart.
 */
enum class BaaRuleChartType(val value: Int) {
    QUEUE_WAIT_TIME(2);

    companion object {
        /** The chart type of [value]; null for the other chart types. */
        @JvmStatic
        fun fromInt(value: Int): BaaRuleChartType? = values().firstOrNull { it.value == value }
    }
}
