/*
 * Tries each pattern in UTC, non-lenient, and returns the first date parsed, or null for null,
 * empty or unmatched text.
 */
package com.lorvirio.alarmmobile.android.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the server's UTC timestamps, such as "2024-05-01T13:45:00" or with milliseconds.
 */
class DateHelper {
    fun getDateFromStringOrNull(timestamp: String?): Date? {
        if (timestamp.isNullOrEmpty()) return null
        // A trailing Z is dropped because neither pattern reads a zone.
        val text = timestamp.removeSuffix("Z")
        for (pattern in PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
                isLenient = false
            }
            try {
                return format.parse(text)
            } catch (e: ParseException) {
                // try the next form
            }
        }
        return null
    }

    private companion object {
        /**
         * The millisecond pattern goes first because parse may succeed on only the leading part of
         * the text, so trying the shorter pattern first would drop the milliseconds.
         */
        val PATTERNS = arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss")
    }
}
