/*
 * Joins navigation and detail state for the trip screen, each starting from its own defaults.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

data class TripDetailsScreenState(
    val tripNavigationState: TripNavigationState = TripNavigationState(),
    val tripDetailsState: TripDetailsState = TripDetailsState(),
)
