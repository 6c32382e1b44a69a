/*
 * A requested camera move. timestamp defaults to System.nanoTime(), so otherwise equal requests
 * compare unequal.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

import com.google.android.gms.maps.model.LatLng

data class CameraPosition(
    val target: LatLng,
    val zoom: Float,
    val animate: Boolean,
    val timestamp: Long = System.nanoTime(),
)
