/*
 * Formats an optional instant as a short date and a time in the given zone, joined into one line.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date
import java.util.TimeZone

class GetCarTroubleDetailDateAndTimeFormattedUseCase {
    operator fun invoke(context: Context, date: Date?, timeZone: TimeZone): String {
        // A null date gives an empty string; otherwise the date part (abbreviated month, no year)
        // and the time part are joined with a comma and a space.
        return date?.let {
            AlarmDateUtils.getDateFormatted(context, date.time, DateUtils.FORMAT_SHOW_DATE or
                    DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH, timeZone) + ", " +
                    AlarmDateUtils.getTimeFormatted(date.time, false, BaseDateUtils.is24HourFormat(context), timeZone)
        }
            ?: ""
    }

    companion object
}
