/*
 * Formats a UTC instant, passed as milliseconds, as a time-of-day string in the given zone; unlike
 * the trip variant it accepts a null context and its result type is nullable.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date
import java.util.TimeZone

object GetCarTroubleConditionsTimeFormatted {
    operator fun invoke(context: Context?, timeUtc: Date, timeZone: TimeZone): String? {
        return AlarmDateUtils.getTimeFormatted(
            timeUtc.time,
            false,
            BaseDateUtils.is24HourFormat(context),
            timeZone
        )
    }
}
