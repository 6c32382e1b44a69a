/*
 * Adapts a per-day content type lambda to the index-based form a lazy list expects, by looking up
 * items[index].
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarDayTripModel

internal class CarHistoryItemContentType(
    private val contentType: (CarDayTripModel) -> Any?,
    private val items: List<CarDayTripModel>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
