/*
 * Derives UI state for one trip. The duration wrapper hands the trip's UTC start and end to the
 * shared getTrimmedDuration. The details state pairs a trip row model with an indicators section.
 * Fuel and efficiency are rounded unless flagged as unknown, in which case they become null.
 * Idling becomes null when it is absent or when its Double form is unknown.
 */
package com.lorvirio.alarmmobile.android.feature.cars.extensions

import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripDetailsState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripIndicatorsSection
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripItemModel
import com.lorvirio.alarmmobile.android.feature.cars.util.getTrimmedDuration
import com.lorvirio.alarmmobile.android.feature.cars.util.isNonZeroUnknownInfo
import com.lorvirio.alarmmobile.android.feature.cars.util.isUnknownInfo
import com.lorvirio.alarmmobile.android.feature.cars.util.roundCarDistanceAndEfficiency
import com.lorvirio.alarmmobile.android.feature.cars.util.roundCarFuelUsed
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem

fun TripItem.getTrimmedDuration(): Long {
  // This call has two arguments, so it resolves to the imported top-level function, not back to
  // this argument-less extension.
  return getTrimmedDuration(this.startDateUTC, this.endDateUTC)
}

fun TripItem.mapToTripInfoContainerState(): TripDetailsState {
    // Distance is copied unrounded here, and a flagged value is kept, unlike the rounded,
    // 0.0-defaulted value in the day trip mapping.
    return TripDetailsState(
        tripItemModel = TripItemModel(
            tripAlertsCount = tripAlertsList.size,
            startDateUTC = startDateUTC,
            endDateUTC = endDateUTC,
            distance = distance,
            distanceUnits = distanceUnits

        ),
        tripIndicatorsSection = TripIndicatorsSection(
            fuelConsumed = if (!fuelConsumed.isNonZeroUnknownInfo()) {
                fuelConsumed.roundCarFuelUsed()
            } else null,
            efficiency = if (!mileage.isNonZeroUnknownInfo()) {
                // Efficiency comes from the trip's mileage field and uses the same rounding as
                // distance.
                mileage.roundCarDistanceAndEfficiency()
            } else null,
            maxSpeed = maxSpeed,
            distanceUnit = distanceUnits,
            idlingInSeconds = idlingInSeconds?.takeIf { !it.toDouble().isUnknownInfo() }
        )
    )
}
