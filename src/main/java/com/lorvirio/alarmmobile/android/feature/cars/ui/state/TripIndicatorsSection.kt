/*
 * Holds trip figures for display; null marks a value that is not available, while max speed
 * defaults to zero and the distance unit to kilometres.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum

data class TripIndicatorsSection(
    val fuelConsumed: Double? = null,
    val efficiency: Double? = null,
    val maxSpeed: Double = 0.0,
    val distanceUnit: DistanceUnitsEnum = DistanceUnitsEnum.KILOMETRES,
    val idlingInSeconds: Int? = null
)
