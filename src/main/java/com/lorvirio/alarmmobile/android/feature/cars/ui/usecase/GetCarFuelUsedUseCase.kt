/*
 * Passes fuel used and the distance unit to getCarFuelUsed for display text, always with true as
 * the fourth argument.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarFuelUsed
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum

/**
 * Gets the text to be displayed for fuel used
 */
object GetCarFuelUsedUseCase {

    operator fun invoke(context: Context, fuelUsed: Double, distanceUnit: DistanceUnitsEnum): String {
        // The true flag is fixed here, so callers of this use case cannot change it.
        return getCarFuelUsed(context, fuelUsed, distanceUnit, true)
    }
}
