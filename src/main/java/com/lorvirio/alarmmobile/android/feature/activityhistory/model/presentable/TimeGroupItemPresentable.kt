package com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable

/** A time group of a day: its events between [startTime] and [endTime] (epoch milliseconds). */
data class TimeGroupItemPresentable(
    val startTime: Long,
    val endTime: Long,
    val events: List<EventHistoryItemPresentable>,
)
