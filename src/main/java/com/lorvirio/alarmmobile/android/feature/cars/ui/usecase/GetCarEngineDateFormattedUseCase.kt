/*
 * Formats an engine timestamp in the given time zone. When DateUtils.isToday matches, only the
 * time is returned; otherwise an abbreviated month-and-day date and the time are joined through
 * the car_date_time string resource. Both branches use the 24-hour setting that
 * BaseDateUtils.is24HourFormat reports for the context.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.TimeZone

/**
 * Gets the formatted engine date / time: only the time when it is today,
 * otherwise the date and the time
 */
object GetCarEngineDateFormattedUseCase {

    operator fun invoke(context: Context?, timeInMillis: Long, timeZone: TimeZone): String {
        return if (DateUtils.isToday(timeInMillis)) {
            AlarmDateUtils.getTimeFormatted(
                timeInMillis,
                false,
                BaseDateUtils.is24HourFormat(context),
                timeZone
            )
        } else {
            // The context is nullable. With a null context this branch skips getString and returns
            // an empty string, while the today branch still returns the time.
            context?.getString(
                R.string.car_date_time,
                AlarmDateUtils.getDateFormatted(
                    context,
                    timeInMillis,
                    DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR,
                    timeZone
                ),
                AlarmDateUtils.getTimeFormatted(
                    timeInMillis,
                    false,
                    BaseDateUtils.is24HourFormat(context),
                    timeZone
                )
            ) ?: ""
        }
    }
}
