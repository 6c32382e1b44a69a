/*
 * Passes max speed and the distance unit unchanged to getCarMaxSpeedContentDescription and returns
 * its accessibility text as is. Through the operator, callers write
 * GetCarMaxSpeedContentDescriptionUseCase(context, speed, unit).
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarMaxSpeedContentDescription
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum

/**
 * Gets the accessibility formatted text for max speed
 */
object GetCarMaxSpeedContentDescriptionUseCase {

    operator fun invoke(context: Context, maxSpeed: Double, distanceUnit: DistanceUnitsEnum): String {
        return getCarMaxSpeedContentDescription(context, maxSpeed, distanceUnit)
    }
}
