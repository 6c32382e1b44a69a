package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.cars.util.getTrimmedDuration
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import java.util.Date

/**
 * Gets the trip duration formatted in hours and minutes
 */
object GetCarTripDurationUseCase {

    /**
     * Uses a timestamp to return the trip duration
     */
    operator fun invoke(context: Context, timestamp: Long): String {
        // timestamp is used as an elapsed duration, not a point in time.
        return AlarmDateUtils.getHoursAndMinutes(context, timestamp)
    }

    /**
     * Uses a start and end date to calculate the trip duration
     */
    operator fun invoke(context: Context, startTime: Date, endTime: Date): String {
        // getTrimmedDuration reduces both dates to that same kind of duration.
        return AlarmDateUtils.getHoursAndMinutes(context, getTrimmedDuration(startTime, endTime))
    }
}
