/*
 * Holds one trip's distance, speed, fuel, idling, units, start and end dates, positions and alerts
 * as a serializable value that sorts by start time. Both dates can come from the constructor or
 * later be parsed from GMT XML strings through the two setter methods, which are the only way to
 * change them after construction. Equality, hashing and the string form cover every field, but
 * ordering looks only at the start date.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum
import java.io.Serializable
import java.util.Date

/**
 * The two dates are plain constructor parameters rather than properties, so they only seed the
 * privately settable properties below; their Date() defaults take the time the object is built.
 */
class TripItem(
    var tripId: Long = 0,
    var distance: Double = 0.0,
    var mileage: Double = 0.0,
    var maxSpeed: Double = 0.0,
    var fuelConsumed: Double = 0.0,
    var idlingInSeconds: Int? = null,
    var distanceUnits: DistanceUnitsEnum = DistanceUnitsEnum.MILES,
    startDateUTC: Date = Date(),
    endDateUTC: Date = Date(),
    var startPosition: CarLocationItem = CarLocationItem(),
    var endPosition: CarLocationItem? = CarLocationItem(),
    var tripAlertsList: List<TripAlertItem> = emptyList()
) : Serializable, Comparable<TripItem> {

    companion object

    /**
     * Outside the class this can only change through setStartTimeUTC, which parses a string, not
     * by assigning a Date directly.
     */
    var startDateUTC: Date = startDateUTC
        private set

    var endDateUTC: Date = endDateUTC
        private set

    // Parses a GMT XML date string into the trip start date
    fun setStartTimeUTC(startTimeUTC: String) {
        startDateUTC = BaseDateUtils.parseGmtXmlDate(startTimeUTC)
    }

    // Parses a GMT XML date string into the trip end date
    fun setEndTimeUTC(endTimeUTC: String) {
        endDateUTC = BaseDateUtils.parseGmtXmlDate(endTimeUTC)
    }

    /**
     * Sorting a list of trips puts the earliest start first; two trips with the same start compare
     * as 0 even when equals returns false for them.
     */
    override fun compareTo(other: TripItem): Int {
        return startDateUTC.compareTo(other.startDateUTC)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripItem) return false

        if (tripId != other.tripId) return false
        // Double.compareTo is used instead of != so that NaN equals NaN and 0.0 differs from -0.0,
        // matching how Double.hashCode treats these values.
        if (distance.compareTo(other.distance) != 0) return false
        if (mileage.compareTo(other.mileage) != 0) return false
        if (maxSpeed.compareTo(other.maxSpeed) != 0) return false
        if (fuelConsumed.compareTo(other.fuelConsumed) != 0) return false
        if (idlingInSeconds != other.idlingInSeconds) return false
        if (distanceUnits != other.distanceUnits) return false
        if (startDateUTC != other.startDateUTC) return false
        if (endDateUTC != other.endDateUTC) return false
        if (startPosition != other.startPosition) return false
        if (endPosition != other.endPosition) return false
        // List equality compares the alerts element by element and in order, so the same alerts in
        // a different order make two trips unequal.
        if (tripAlertsList != other.tripAlertsList) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with the 31 multiplier in the same order as equals; a null
        // idling time or end position adds 0.
        var result = tripId.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + mileage.hashCode()
        result = 31 * result + maxSpeed.hashCode()
        result = 31 * result + fuelConsumed.hashCode()
        result = 31 * result + (idlingInSeconds?.hashCode() ?: 0)
        result = 31 * result + distanceUnits.hashCode()
        result = 31 * result + startDateUTC.hashCode()
        result = 31 * result + endDateUTC.hashCode()
        result = 31 * result + startPosition.hashCode()
        result = 31 * result + (endPosition?.hashCode() ?: 0)
        result = 31 * result + tripAlertsList.hashCode()
        return result
    }

    override fun toString(): String {
        return "TripItem(tripId=$tripId, distance=$distance, mileage=$mileage, maxSpeed=$maxSpeed, " +
            "fuelConsumed=$fuelConsumed, idlingInSeconds=$idlingInSeconds, distanceUnits=$distanceUnits, " +
            "startDateUTC=$startDateUTC, endDateUTC=$endDateUTC, startPosition=$startPosition, " +
            "endPosition=$endPosition, tripAlertsList=$tripAlertsList)"
    }
}
