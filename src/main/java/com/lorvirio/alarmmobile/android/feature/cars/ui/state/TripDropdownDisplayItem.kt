/*
 * Holds one dropdown entry that places a trip by its day and its position within that day.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

import java.util.Date

data class TripDropdownDisplayItem(
    val dayIndex: Int,
    val tripIndex: Int,
    val totalTripsForDay: Int,
    val startDate: Date,
)
