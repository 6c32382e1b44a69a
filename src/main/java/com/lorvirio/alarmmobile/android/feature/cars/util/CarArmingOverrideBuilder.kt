package com.lorvirio.alarmmobile.android.feature.cars.util

import com.lorvirio.alarmmobile.android.feature.cars.ui.presentable.CarArmingOverridePresentable
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams

/**
 * Builds the rows of the car arming sheet: one presentable per car, clickable (and editable) only
 * with the permission to command the cars.
 */
object CarArmingOverrideBuilder {

    fun getPresentable(
        cars: List<CarItem>,
        customerId: Int,
        hasSufficientPermissions: Boolean,
        resources: BaseResourcesCollection<*>,
    ): List<CarArmingOverridePresentable> {
        val params = PresentableParams(hasSufficientPermissions, null, null, null, resources, false, null, hasSufficientPermissions)
        return cars.map { CarArmingOverridePresentable(customerId, it, params) }
    }
}
