package com.lorvirio.alarmmobile.util

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.util.dialog.DialogDateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone

/**
 * Stateless helpers. Every Calendar-based method here reads and sets fields in the TimeZone it is
 * given.
 */
object AlarmDateUtils {

    @JvmStatic
    fun setTimeOnDate(date: Date, hours: Int, minutes: Int, seconds: Int, timeZone: TimeZone): Date {
        val calendar = Calendar.getInstance()
        calendar.timeZone = timeZone
        calendar.time = date
        // Only hour, minute and second are replaced; milliseconds carry over from date. For
        // example, 10:15:30.250 with (8, 0, 0) gives 08:00:00.250 in that zone.
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, seconds);
        return calendar.time
    }

    @JvmStatic
    fun setDateOnTime(date: Date, year: Int, month: Int, dayOfMonth: Int, timeZone: TimeZone = DialogDateUtils.TIME_ZONE_UTC): Date {
        val calendar = Calendar.getInstance()
        calendar.timeZone = timeZone
        calendar.time = date
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based (JANUARY is 0). The default lenient Calendar rolls an
        // overflowing day into the next month, so day 31 in a 30-day month becomes the 1st.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return calendar.time
    }

    @JvmStatic
    fun isToday(epochTimeInMillis: Long, timeZone: TimeZone = DialogDateUtils.TIME_ZONE_UTC): Boolean {
        val today = Calendar.getInstance(timeZone)
        val otherDay = Calendar.getInstance(timeZone)
        otherDay.setTimeInMillis(epochTimeInMillis)
        // Both calendars use the same zone, so day-of-year and year are compared in that zone, not
        // the device's.
        return today.get(Calendar.DAY_OF_YEAR) == otherDay.get(Calendar.DAY_OF_YEAR) &&
                today.get(Calendar.YEAR) == otherDay.get(Calendar.YEAR)
    }

    /**
     * Format and return millis in the device's localized short date format.
     */
    fun getLocalizedMonthDayYearFormatted(
        context: Context,
        millis: Long
    ): String {
        val dateFormat = DateFormat.getDateFormat(context)
        return dateFormat.format(millis)
    }

    fun formatDateAsIsoStringUtc(date: Date): String {
        // 'Z' is a literal here, so it is correct only because the zone is forced to UTC.
        // Milliseconds are dropped.
        val df: java.text.DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        df.timeZone = DialogDateUtils.TIME_ZONE_UTC
        return df.format(date)
    }

    // The same format as formatDateAsIsoStringWithTimezone (Locale.US, so ASCII digits and the
    // Gregorian calendar). XXX prints "+02:00", or "Z" for a zero offset.
    fun formatDateAsIsoStringWithOffset(date: Date, timeZone: TimeZone): String =
        formatDateAsIsoStringWithTimezone(date, timeZone)

    fun formatDateAsIsoStringWithTimezone(date: Date, timezone: TimeZone): String {
        val df: java.text.DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        df.timeZone = timezone
        return df.format(date)
    }

    fun addDate(date: Date, field: Int, value: Int, timeZone: TimeZone): Date {
        val calendar = Calendar.getInstance()
        calendar.timeZone = timeZone
        calendar.time = date
        // add() normalizes larger fields and clamps smaller ones. MONTH +1 from January 31st gives
        // the last day of February.
        calendar.add(field, value)
        return calendar.time
    }

    /**
     * The zone dates are shown in: the device's own.
     */
    @JvmStatic
    fun getTimeZone(): TimeZone = TimeZone.getDefault()

    /**
     * Formats [millis] with android DateUtils [flags] in [timeZone]; empty without a context.
     */
    @JvmStatic
    @JvmOverloads
    fun getDateFormatted(context: Context?, millis: Long, flags: Int, timeZone: TimeZone = getTimeZone()): String {
        context ?: return ""
        return DateUtils.formatDateRange(context, Formatter(StringBuilder(), Locale.getDefault()), millis, millis, flags, timeZone.id).toString()
    }

    /**
     * Formats the time of day, e.g. "9:05 PM" or "21:05", with seconds when [showSeconds].
     */
    @JvmStatic
    @JvmOverloads
    fun getTimeFormatted(millis: Long, showSeconds: Boolean, is24HourFormat: Boolean, timeZone: TimeZone = getTimeZone()): String {
        val pattern = (if (is24HourFormat) "HH:mm" else "h:mm") + (if (showSeconds) ":ss" else "") + (if (is24HourFormat) "" else " a")
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        format.timeZone = timeZone
        return format.format(Date(millis))
    }

    @JvmStatic
    @JvmOverloads
    fun getTimeFormatted(date: Date, showSeconds: Boolean, is24HourFormat: Boolean, timeZone: TimeZone = getTimeZone()): String =
        getTimeFormatted(date.time, showSeconds, is24HourFormat, timeZone)

    /**
     * Formats [utcMillis] in the device zone with [pattern12Hour] or [pattern24Hour], following the
     * device's 24-hour setting.
     */
    @JvmStatic
    fun formatDateTime(context: Context, pattern12Hour: String, pattern24Hour: String, utcMillis: Long): String {
        val format = SimpleDateFormat(if (DateFormat.is24HourFormat(context)) pattern24Hour else pattern12Hour, Locale.getDefault())
        format.timeZone = getTimeZone()
        return format.format(Date(utcMillis))
    }

    /**
     * The day header of a history list, e.g. "Monday, March 3, 2025".
     */
    @JvmStatic
    fun getHistoryDateFormatted(context: Context?, millis: Long): String =
        getDateFormatted(context, millis, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)

    /**
     * A duration as hours and minutes, e.g. "1 h 5 min"; under an hour only the minutes.
     */
    @JvmStatic
    fun getHoursAndMinutes(context: Context, durationMillis: Long): String {
        val totalMinutes = durationMillis / DateUtils.MINUTE_IN_MILLIS
        val hours = (totalMinutes / 60).toInt()
        val minutes = (totalMinutes % 60).toInt()
        return if (hours > 0) context.getString(R.string.duration_hours_minutes, hours, minutes)
        else context.getString(R.string.duration_minutes, minutes)
    }

    /**
     * The spoken form of [getHoursAndMinutes], e.g. "1 hour 5 minutes".
     */
    @JvmStatic
    fun getTalkBackHoursAndMinutes(context: Context, durationMillis: Long): String {
        val totalMinutes = durationMillis / DateUtils.MINUTE_IN_MILLIS
        val hours = (totalMinutes / 60).toInt()
        val minutes = (totalMinutes % 60).toInt()
        val minutesText = context.resources.getQuantityString(R.plurals.duration_talkback_minutes, minutes, minutes)
        return if (hours > 0) context.resources.getQuantityString(R.plurals.duration_talkback_hours, hours, hours) + " " + minutesText
        else minutesText
    }

    /**
     * True when both dates fall on the same calendar day in the device zone.
     */
    @JvmStatic
    fun sameDay(first: Date, second: Date): Boolean {
        val a = Calendar.getInstance(getTimeZone()).apply { time = first }
        val b = Calendar.getInstance(getTimeZone()).apply { time = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Parses a UTC ISO date such as "2024-05-01T13:45:00", with or without milliseconds and "Z".
     */
    @JvmStatic
    fun parseIsoUtcDate(isoDate: String): Date {
        val text = isoDate.removeSuffix("Z")
        for (pattern in arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss")) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.timeZone = DialogDateUtils.TIME_ZONE_UTC
            format.isLenient = false
            try {
                return format.parse(text) ?: continue
            } catch (e: ParseException) {
                // try the next form
            }
        }
        throw IllegalArgumentException("Not an ISO date: $isoDate")
    }

    /**
     * Parses an ISO date carrying its offset, e.g. "2024-05-01T13:45:00-04:00"; null if it is not one.
     */
    @JvmStatic
    fun getDateFromIsoStringWithTimezone(isoDate: String?): Date? {
        if (isoDate.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(isoDate)
        } catch (e: ParseException) {
            null
        }
    }
}
