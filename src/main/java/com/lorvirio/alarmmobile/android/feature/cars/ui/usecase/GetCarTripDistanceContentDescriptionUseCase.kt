/*
 * Passes trip distance and its units unchanged to getCarTripDistanceContentDescription and returns
 * that helper's accessibility text. This object converts nothing, so the result depends only on
 * the helper.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTripDistanceContentDescription
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum

/**
 * Gets the accessibility formatted text for trip distance
 */
object GetCarTripDistanceContentDescriptionUseCase {

    operator fun invoke(context: Context, distance: Double, distanceUnits: DistanceUnitsEnum): String {
        return getCarTripDistanceContentDescription(context, distance, distanceUnits)
    }
}
