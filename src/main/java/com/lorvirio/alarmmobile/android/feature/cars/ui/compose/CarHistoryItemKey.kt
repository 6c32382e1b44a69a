package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarDayTripModel

/**
 * Maps a list index to the key of the day at that index.
 */
internal class CarHistoryItemKey(
    private val key: (CarDayTripModel) -> Any?,
    private val items: List<CarDayTripModel>
) : (Int) -> Any? {
    /**
     * index must be valid for items, the same list the rows are drawn from.
     */
    override fun invoke(index: Int) = key(items[index])
}
