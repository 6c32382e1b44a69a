package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarEfficiency
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum

/**
 * Gets the text to be displayed for the car efficiency
 */
object GetCarEfficiencyUseCase {

    /**
     * Takes a non-null efficiency; the content description variant also accepts null.
     */
    operator fun invoke(context: Context, efficiency: Double, distanceUnit: DistanceUnitsEnum): String {
        return getCarEfficiency(context, efficiency, distanceUnit)
    }
}
