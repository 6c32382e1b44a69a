package com.lorvirio.alarmmobile.util

import android.content.Context
import android.text.format.DateFormat
import com.lorvirio.alarmmobile.util.dialog.DialogDateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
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

    fun formatDateAsIsoStringWithOffset(date: Date, timeZone: TimeZone): String {
        // Digits follow the device locale, unlike formatDateAsIsoStringWithTimezone, which uses
        // Locale.US. XXX prints "+02:00", or "Z" for a zero offset.
        val df: java.text.DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
        df.timeZone = timeZone
        return df.format(date)
    }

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
}
