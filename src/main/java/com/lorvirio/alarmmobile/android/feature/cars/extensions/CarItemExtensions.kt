/*
 * Projects a single CarItem into UI state. The detail container copies the arming, engine and fuel
 * fields together with their support flags. Trouble conditions reuse the list version by wrapping
 * the car in a one-element list.
 */
package com.lorvirio.alarmmobile.android.feature.cars.extensions

import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarDetailContainerState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarTroubleConditionsState
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem

fun CarItem.toCarDetailContainerState(): CarDetailContainerState {
    return CarDetailContainerState(
        armingState = this.armingState,
        supportsArmingState = this.supportsArmingState,
        isEngineOn = this.isEngineOn,
        engineStatusDate = this.engineStatusDate,
        fuelLevel = this.fuelLevel,
        supportsFuelLevel = this.supportsFuelLevel,
    )
}

fun CarItem.toTroubleConditionsState(): CarTroubleConditionsState? {
    // Returns null when the list version finds no issues of any kind for this car.
    return listOf(this).toTroubleConditionsState()
}
