/*
 * Formats a UTC instant as a time-of-day string in the given zone, using the context's 12- or
 * 24-hour setting.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date
import java.util.TimeZone

object GetCarTripTimeFormattedUseCase {
    operator fun invoke(context: Context, dateUtc: Date, timeZone: TimeZone): String {
        return AlarmDateUtils.getTimeFormatted(dateUtc, false, BaseDateUtils.is24HourFormat(context), timeZone)
    }
}
