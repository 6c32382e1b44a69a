package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import java.util.TimeZone

/**
 * Gets the formatted car date as a numeric date without the year
 */
object GetCarDateFormattedUseCase {

    operator fun invoke(context: Context, timeInMillis: Long, timeZone: TimeZone): String {
        // Numeric date with no year, e.g. 3/14 in a US locale; the month and day order follows the
        // locale.
        return AlarmDateUtils.getDateFormatted(
            context,
            timeInMillis,
            DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR,
            timeZone
        )
    }
}
