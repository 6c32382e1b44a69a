/*
 * Converts day-grouped trip data into immutable UI models. Each numeric figure goes through a
 * shared rounding helper unless isNonZeroUnknownInfo flags it, in which case the day model gets
 * null. Trip rows instead fall back to 0.0 for distance. Duration is never rounded: it is tested
 * as a Double with isUnknownInfo, a different check from the other fields.
 */
package com.lorvirio.alarmmobile.android.feature.cars.extensions

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarDayTripModel
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripItemModel
import com.lorvirio.alarmmobile.android.feature.cars.util.isNonZeroUnknownInfo
import com.lorvirio.alarmmobile.android.feature.cars.util.isUnknownInfo
import com.lorvirio.alarmmobile.android.feature.cars.util.roundCarDistanceAndEfficiency
import com.lorvirio.alarmmobile.android.feature.cars.util.roundCarFuelUsed
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

fun List<CarDayTrips>.mapToCarDayTripModels(): PersistentList<CarDayTripModel> {
    return this.map {
        // Worked out before the constructor call but follows the same rule as the other fields: a
        // flagged value becomes null.
        val efficiency = if (!it.efficiency.isNonZeroUnknownInfo()) {
            it.efficiency.roundCarDistanceAndEfficiency()
        } else null

        CarDayTripModel(
            tripList = it.tripList.mapToTripItemModels(),
            alerts = it.alerts,
            date = it.date,
            distanceUnit = it.distanceUnit,
            fuelConsumed = if (!it.fuelConsumed.isNonZeroUnknownInfo()) {
                it.fuelConsumed.roundCarFuelUsed()
            }  else null,
            distance = if (!it.distance.isNonZeroUnknownInfo()) {
                it.distance.roundCarDistanceAndEfficiency()
            }  else null,
            duration = if (!it.duration.toDouble().isUnknownInfo()) {
                // The original duration passes through unchanged; only its Double form is checked.
                it.duration
            }  else null,
            efficiency = efficiency,
            idlingInSeconds = it.idlingInSeconds,
        )
    }.toPersistentList()
}

/**
 * Alert details are reduced to their count, so a trip with three alerts gives tripAlertsCount 3.
 */
private fun List<TripItem>.mapToTripItemModels(): PersistentList<TripItemModel> {
    return this.map {
        TripItemModel(
            tripAlertsCount = it.tripAlertsList.size,
            startDateUTC = it.startDateUTC,
            endDateUTC = it.endDateUTC,
            distanceUnits = it.distanceUnits,
            distance = if (!it.distance.isNonZeroUnknownInfo()) {
                // Unlike the day totals, a flagged trip distance becomes 0.0 rather than null, so
                // every row carries a number.
                it.distance.roundCarDistanceAndEfficiency()
            } else 0.0
        )
    }.toPersistentList()
}
