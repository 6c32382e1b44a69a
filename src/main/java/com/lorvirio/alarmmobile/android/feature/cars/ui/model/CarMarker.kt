/*
 * Holds what a car's map marker needs: position, heading and three display flags.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.model

import com.google.android.gms.maps.model.LatLng

data class CarMarker(
    val position: LatLng,
    val supportsHeading: Boolean,
    val isAtHome: Boolean,
    val isCommercialUnit: Boolean,
    val heading: Float,
)
