/*
 * Formats a millisecond timestamp as a numeric date with year in the given zone, or returns an
 * empty string when there is no timestamp.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import java.util.TimeZone

object GetWeekOfTimeFormattedUseCase {
    operator fun invoke(context: Context, timeMillis: Long, timeZone: TimeZone): String {
        // Zero and negative values count as missing, so the epoch itself never reaches the
        // formatter.
        return if (timeMillis > 0) {
            val timeDate =
                AlarmDateUtils.getDateFormatted(
                    context,
                    timeMillis,
                    DateUtils.FORMAT_SHOW_DATE or
                            DateUtils.FORMAT_SHOW_YEAR or
                            DateUtils.FORMAT_NUMERIC_DATE,
                    timeZone
                )
            timeDate
        } else {
            ""
        }
    }
}
