package com.lorvirio.alarmmobile.android.util.datetime

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraint
import java.util.Date
import java.util.TimeZone

/** A time picker of the activity filters: the time shown, its title, whom it answers and the allowed span. */
data class FilterTimeDialogModel(
    val time: Date,
    @StringRes val title: Int,
    val listenerTag: String?,
    val requestCode: Int,
    val timeConstraint: TimeConstraint? = null,
    val userTimeZone: TimeZone = TimeZone.getDefault(),
)
