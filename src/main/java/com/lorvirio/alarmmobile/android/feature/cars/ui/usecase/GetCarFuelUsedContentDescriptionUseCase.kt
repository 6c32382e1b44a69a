/*
 * Thin wrapper that passes fuel used and the distance unit unchanged to
 * getCarFuelUsedContentDescription and returns that helper's accessibility text as is.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarFuelUsedContentDescription
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum

/**
 * Gets the accessibility formatted text for fuel used
 */
object GetCarFuelUsedContentDescriptionUseCase {

    /**
     * The operator lets callers write GetCarFuelUsedContentDescriptionUseCase(context, fuel,
     * unit). No rounding or checks happen here.
     */
    operator fun invoke(context: Context, fuelUsed: Double, distanceUnit: DistanceUnitsEnum): String {
        return getCarFuelUsedContentDescription(context, fuelUsed, distanceUnit)
    }
}
