package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarEfficiencyContentDescription
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum

/**
 * Gets the accessibility formatted text to be read aloud for the car efficiency
 */
object GetCarEfficiencyContentDescriptionUseCase {

    /**
     * Efficiency is nullable here, unlike the display use case; null goes straight to
     * getCarEfficiencyContentDescription.
     */
    operator fun invoke(context: Context, efficiency: Double?, distanceUnit: DistanceUnitsEnum): String {
        return getCarEfficiencyContentDescription(context, efficiency, distanceUnit)
    }
}
