/*
 * Groups trips by the calendar day they start on and totals each day's distance, trimmed duration,
 * alert count, idling and fuel figures. daysWithTrips is the only way to create a day, since the
 * constructor is private. It sorts the trips newest first and feeds each one to addTrip on the
 * current day's object, starting a new object whenever the day changes. Equality follows that same
 * calendar day.
 */
package com.lorvirio.alarmmobile.android.feature.cars.businessobject

import com.lorvirio.alarmmobile.android.feature.cars.extensions.getTrimmedDuration
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum
import java.io.Serializable
import java.util.Date
import kotlin.math.max

class CarDayTrips private constructor(val date: Date) : Serializable {

    val tripList = mutableListOf<TripItem>()

    var distance: Double = 0.0
        private set
    var duration: Long = 0
        private set
    var distanceUnit: DistanceUnitsEnum = DistanceUnitsEnum.MILES
        private set
    var alerts: Int = 0
        private set
    var fuelConsumed: Double = 0.0
        private set
    var idlingInSeconds: Int? = null
        private set
    /**
     * Kilometre days report fuel per 100 distance units, and other days report distance per unit
     * of fuel. For example, 6 fuel over 80 km gives 7.5, and 120 miles on 4 fuel gives 30. A zero
     * divisor yields 0.0.
     */
    val efficiency get() = if (distanceUnit == DistanceUnitsEnum.KILOMETRES) {
        if (efficiencyDistance == 0.0) 0.0 else fuelConsumed / efficiencyDistance * 100
    } else {
        if (fuelConsumed == 0.0) 0.0 else efficiencyDistance / fuelConsumed
    }
    private var maxSpeed: Double = 0.0
    /**
     * Sums distance only from trips that reported fuel, so trips without fuel data do not inflate
     * the efficiency figure.
     */
    private var efficiencyDistance: Double = 0.0

    private fun addTrip(tripItem: TripItem) {
        tripList.add(tripItem)
        distance += tripItem.distance
        duration += tripItem.getTrimmedDuration()
        // The day takes the unit of the last trip added.
        distanceUnit = tripItem.distanceUnits
        alerts += tripItem.tripAlertsList.size
        maxSpeed = max(tripItem.maxSpeed, maxSpeed)
        // Stays null until some trip reports idling, which keeps "no data" apart from zero idling.
        tripItem.idlingInSeconds?.let { tripIdling ->
            idlingInSeconds = (idlingInSeconds ?: 0) + tripIdling
        }
        if (tripItem.fuelConsumed > 0.0) {
            fuelConsumed += tripItem.fuelConsumed
            efficiencyDistance += tripItem.distance
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is CarDayTrips) AlarmDateUtils.sameDay(date, other.date) else false
    }

    override fun hashCode(): Int {
        // Equality is by calendar day as decided by AlarmDateUtils.sameDay, so the hash must not
        // depend on the time of day.
        return 0
    }

    companion object {

        fun daysWithTrips(tripList: List<TripItem>): List<CarDayTrips> {
            val carDayTrips: MutableList<CarDayTrips> = ArrayList()
            var currentTripDay: Date? = null
            var currentDayTrips: CarDayTrips? = null

            // Sort trips by start date, most recent first
            val reversedOrderSortedTrips = tripList.sortedByDescending { it.startDateUTC }

            for (trip in reversedOrderSortedTrips) {
                // After sorting, same-day trips are adjacent, so a day's trips land in one object
                // whose date is the start of its latest trip. An empty input yields an empty list.
                if (currentTripDay == null || !AlarmDateUtils.sameDay(currentTripDay, trip.startDateUTC)) {
                    currentDayTrips = CarDayTrips(trip.startDateUTC)
                    carDayTrips.add(currentDayTrips)
                    currentTripDay = trip.startDateUTC
                }
                currentDayTrips?.addTrip(trip)
            }

            return carDayTrips
        }
    }
}
