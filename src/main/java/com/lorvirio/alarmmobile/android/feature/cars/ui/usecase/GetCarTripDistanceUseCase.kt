/*
 * Passes trip distance and units unchanged to getCarTripDistance for the visible text. It is the
 * display counterpart of the trip distance content-description use case.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripDistance
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum

/**
 * Gets the text to be displayed for trip distance
 */
object GetCarTripDistanceUseCase {

    operator fun invoke(context: Context, distance: Double, distanceUnits: DistanceUnitsEnum): String {
        return getCarTripDistance(context, distance, distanceUnits)
    }
}
