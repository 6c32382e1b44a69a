/*
 * Car status state; the container state gets defaults, and trouble details default to null.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

data class CarStatusState(
    val carDetailContainerState: CarDetailContainerState = CarDetailContainerState(),
    val carTroubleDetailsState: CarTroubleConditionsState? = null,
)
