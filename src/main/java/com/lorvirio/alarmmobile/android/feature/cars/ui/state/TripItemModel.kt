package com.lorvirio.alarmmobile.android.feature.cars.ui.state

import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum
import java.util.Date

/**
 * Model representation of the data required for summarizing a trip
 */
data class TripItemModel(
    val tripAlertsCount: Int = 0,
    val startDateUTC: Date = Date(),
    val endDateUTC: Date = Date(),
    val distanceUnits: DistanceUnitsEnum = DistanceUnitsEnum.MILES,
    val distance: Double = 0.0,
)
