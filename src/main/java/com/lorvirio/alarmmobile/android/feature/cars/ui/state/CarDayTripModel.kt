/*
 * Holds one day's car trips together with that day's alert count and totals, expressed in the
 * carried distance unit.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum
import kotlinx.collections.immutable.ImmutableList
import java.util.Date

data class CarDayTripModel(
    val tripList: ImmutableList<TripItemModel>,
    val alerts: Int,
    val date: Date,
    val distanceUnit: DistanceUnitsEnum,
    val fuelConsumed: Double?,
    val distance: Double?,
    val duration: Long?,
    val efficiency: Double?,
    val idlingInSeconds: Int?,
)
