package com.lorvirio.alarmmobile.android.util

import java.util.Calendar
import java.util.Date

/**
 * The same moment with its seconds and milliseconds set to zero.
 */
fun Date.toTimeWithZeroSeconds(): Date =
    Calendar.getInstance().apply {
        time = this@toTimeWithZeroSeconds
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
