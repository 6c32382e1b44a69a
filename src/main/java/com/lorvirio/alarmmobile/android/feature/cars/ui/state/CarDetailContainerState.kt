/*
 * Default state for a car detail container: disarmed, engine off, fuel zero, and both support
 * flags false until other values are supplied.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import java.util.Date

data class CarDetailContainerState(
    val armingState: CarArmingStateEnum = CarArmingStateEnum.DISARMED,
    val supportsArmingState: Boolean = false,
    val isEngineOn: Boolean = false,
    val engineStatusDate: Date? = null,
    val fuelLevel: Int = 0,
    val supportsFuelLevel: Boolean = false,
)
