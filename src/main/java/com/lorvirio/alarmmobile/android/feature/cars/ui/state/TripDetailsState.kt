/*
 * Pairs a trip's item model with its indicator figures, both built from defaults.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

data class TripDetailsState(
    val tripItemModel: TripItemModel = TripItemModel(),
    val tripIndicatorsSection: TripIndicatorsSection = TripIndicatorsSection()
)
