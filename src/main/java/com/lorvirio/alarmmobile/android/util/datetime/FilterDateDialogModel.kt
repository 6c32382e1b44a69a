package com.lorvirio.alarmmobile.android.util.datetime

import androidx.annotation.StringRes
import java.util.Date
import java.util.TimeZone

/** A date picker of the activity filters: the date shown, its bounds (epoch millis), title, and whom it answers. */
data class FilterDateDialogModel(
    val date: Date,
    val minimumDate: Long,
    val maximumDate: Long,
    @StringRes val title: Int,
    val listenerTag: String?,
    val requestCode: Int,
    val timeZone: TimeZone,
)
