package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Texts of the check-in dates: the server's GMT date texts parsed, and shown in the device's zone.
 */
object CheckInDateTimeUtils {

    fun parseServerDate(serverDate: String?): Date = BaseDateUtils.parseGmtXmlDate(serverDate)

    fun formatLongDate(date: Date): String = SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(date)

    /** The time of day; [withDate] puts the short date before it. */
    fun formatTime(date: Date, withDate: Boolean = false): String {
        val pattern = if (withDate) "MMM d, h:mm a" else "h:mm a"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    fun getMonthName(date: Date): String = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date)

    /** Whole minutes from [start] to [end]. */
    fun computeElapsedMinutes(start: Date, end: Date): Int =
        TimeUnit.MILLISECONDS.toMinutes(end.time - start.time).toInt()
}
