package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import java.util.TimeZone

/**
 * Gets the text to be displayed for a trip item row in the trips list
 */
object GetCarTripDateFormattedForTripsListUseCase {

    operator fun invoke(context: Context, timeInMillis: Long, timeZone: TimeZone): String {
        // Numeric date with the abbreviated weekday and no year, e.g. Sat, 3/14 in a US locale.
        return AlarmDateUtils.getDateFormatted(
            context,
            timeInMillis,
            DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_SHOW_DATE or
                DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY,
            timeZone
        )
    }
}
