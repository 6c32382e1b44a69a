/*
 * Passes max speed and the distance unit to getCarMaxSpeed and returns its display text unchanged.
 * It pairs with the content-description use case, which takes the same arguments.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarMaxSpeed
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum

/**
 * Gets the text to be displayed for max speed
 */
object GetCarMaxSpeedUseCase {

    operator fun invoke(context: Context, maxSpeed: Double, distanceUnit: DistanceUnitsEnum): String {
        return getCarMaxSpeed(context, maxSpeed, distanceUnit)
    }
}
