/*
 * Produces screen-reader text for an hours-and-minutes duration, taken either from two dates or
 * from a ready duration.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.cars.util.getTrimmedDuration
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import java.util.Date

object GetHoursAndMinutesContentDescriptionUseCase {
    operator fun invoke(context: Context, startDate: Date, endDate: Date): String {
        // The span between the dates is first trimmed by getTrimmedDuration, then formatted the
        // same way as in the Long overload.
        return AlarmDateUtils.getTalkBackHoursAndMinutes(
            context,
            getTrimmedDuration(
                startDate,
                endDate
            )
        )
    }

    operator fun invoke(context: Context, duration: Long): String {
        return AlarmDateUtils.getTalkBackHoursAndMinutes(context, duration)
    }
}
