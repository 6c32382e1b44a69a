package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.content.Context
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R

/**
 * How far back a quick filter looks (DaysBack). Recent activity has no bound (-1, the value a
 * quick filter without DaysBack gets).
 */
enum class QuickFilterTimeframeEnum(val daysBack: Int, @StringRes val stringRes: Int) {
    RECENT_ACTIVITY(-1, R.string.quick_filter_timeframe_recent_activity),
    LAST_24_HOURS(1, R.string.quick_filter_timeframe_last_24_hours),
    LAST_7_DAYS(7, R.string.quick_filter_timeframe_last_7_days),
    LAST_30_DAYS(30, R.string.quick_filter_timeframe_last_30_days);

    companion object {
        /** An unknown value gives recent activity. */
        fun fromDaysBack(daysBack: Int) = entries.firstOrNull { it.daysBack == daysBack } ?: RECENT_ACTIVITY

        fun fromOrdinal(ordinal: Int) = entries.getOrElse(ordinal) { RECENT_ACTIVITY }

        fun getStringValues(context: Context): List<String> = entries.map { context.getString(it.stringRes) }
    }
}
