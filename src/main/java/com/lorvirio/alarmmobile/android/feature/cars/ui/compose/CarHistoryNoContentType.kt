/*
 * Content type lambda that returns null for every day, whatever its contents.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarDayTripModel

internal object CarHistoryNoContentType : (CarDayTripModel) -> Nothing? {
    override fun invoke(item: CarDayTripModel) = null
}
