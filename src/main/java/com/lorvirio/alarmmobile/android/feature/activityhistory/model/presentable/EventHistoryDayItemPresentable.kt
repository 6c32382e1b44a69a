package com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable

import java.util.Date

/** A day of the activity timeline: its date, its time groups and the server's activity bar value. */
data class EventHistoryDayItemPresentable(
    val date: Date,
    val timeGroups: List<TimeGroupItemPresentable>,
    val activityBar: Int?,
)
