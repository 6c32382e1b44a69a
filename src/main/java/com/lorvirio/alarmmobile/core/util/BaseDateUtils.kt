package com.lorvirio.alarmmobile.core.util

import android.content.Context
import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Dates as the server writes them: GMT, "yyyy-MM-dd'T'HH:mm:ss" with optional fraction and zone.
 */
object BaseDateUtils {

    /** Shared format for server dates; callers may set its zone before formatting. */
    @JvmField
    val GMT_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    private val PARSE_PATTERNS = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"
    )

    @get:JvmName("currentTimeUtcValue")
    val currentTimeUtc: Date
        get() = getCurrentTimeUtc()

    @JvmStatic
    fun getCurrentTimeUtc(): Date = Date()

    /**
     * Parses a server (XML or JSON) date in GMT. Fractions beyond milliseconds are cut; an
     * unparsable value gives the epoch, so callers always get a date.
     */
    @JvmStatic
    fun parseGmtXmlDate(value: String?): Date {
        val text = value.orEmpty().trim().replace(Regex("(\\.\\d{3})\\d+"), "$1").replace(Regex("Z$"), "+00:00")
        for (pattern in PARSE_PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
            try {
                return format.parse(text) ?: continue
            } catch (ignored: ParseException) {
            }
        }
        BaseLogger.w("Unparsable server date: $value")
        return Date(0)
    }

    @JvmStatic
    fun getGmtDateFormatted(date: Date): String = synchronized(GMT_DATE_FORMAT) {
        GMT_DATE_FORMAT.timeZone = TimeZone.getTimeZone("GMT")
        GMT_DATE_FORMAT.format(date)
    }

    @JvmStatic
    fun is24HourFormat(context: Context?): Boolean = context != null && DateFormat.is24HourFormat(context)

    @JvmStatic
    fun isToday(timeMillis: Long): Boolean {
        val today = Calendar.getInstance()
        val other = Calendar.getInstance().apply { timeInMillis = timeMillis }
        return today.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
    }

    @JvmStatic
    fun isDateABeforeDateB(dateA: Date, dateB: Date): Boolean = dateA.before(dateB)

    /** Whole hours in a span of [timeMillis]. */
    @JvmStatic
    fun getDiffHoursBetween(timeMillis: Long): Long = TimeUnit.MILLISECONDS.toHours(timeMillis)

    /** Minutes left over after the whole hours of [timeMillis], rounded to the nearest minute. */
    @JvmStatic
    fun getRoundedMinutesBetween(timeMillis: Long): Long =
        Math.round((timeMillis - fromHoursToMilliseconds(getDiffHoursBetween(timeMillis))) / 60000.0)

    @JvmStatic
    fun fromHoursToMilliseconds(hours: Long): Long = TimeUnit.HOURS.toMillis(hours)

    @JvmStatic
    fun fromMinutesToMilliseconds(minutes: Long): Long = TimeUnit.MINUTES.toMillis(minutes)
}
