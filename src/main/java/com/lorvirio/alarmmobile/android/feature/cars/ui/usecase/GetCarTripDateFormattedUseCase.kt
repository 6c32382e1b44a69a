/*
 * Formats a trip timestamp as a date in the given time zone. It uses only FORMAT_SHOW_DATE and
 * FORMAT_NO_YEAR, without the numeric or weekday flags of the other car date use cases.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import java.util.TimeZone

/**
 * Gets the formatted date to be displayed for trip dates
 */
object GetCarTripDateFormattedUseCase {

    operator fun invoke(context: Context, timeInMillis: Long, timeZone: TimeZone): String {
        return AlarmDateUtils.getDateFormatted(
            context,
            timeInMillis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR,
            timeZone
        )
    }
}
