package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import android.text.format.DateFormat
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.TimeZone

/**
 * Gets the full day of the week of a date in the given time zone
 */
object GetCarDayOfTheWeekFormattedUseCase {

    operator fun invoke(context: Context, date: Date, timeZone: TimeZone): String {
        val displayLocale = context.resources.configuration.locales.get(0)
        val timeZoneDateUTC = ZoneId.of(timeZone.id)
        // Locale-aware pattern for the full weekday name skeleton.
        val pattern = DateFormat.getBestDateTimePattern(displayLocale, "EEEE")
        val formatter = DateTimeFormatter.ofPattern(pattern, displayLocale)
        // Formats in the given zone, so a trip near midnight gets that zone's weekday.
        return date.toInstant().atZone(timeZoneDateUTC).format(formatter)
    }
}
