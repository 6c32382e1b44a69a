/*
 * Location state that carries no data; its single field is always Unit.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

data class CarLocationState(
    val placeholder: Unit = Unit,
)
