/*
 * Immutable state for a car map screen, generic over P for the screen-specific data. The defaults
 * describe a loading screen with no marker, camera position or permissions.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

import com.lorvirio.alarmmobile.android.feature.cars.ui.model.CarMarker

data class BaseCarMapState<P>(
    val isLoading: Boolean = true,
    val carMarker: CarMarker? = null,
    val hasLocationPermission: Boolean = false,
    val showCurrentCarLocation: Boolean = false,
    val shouldRequestLocationPermission: Boolean = false,
    val cameraPosition: CameraPosition? = null,
    val isMapPollingEnabled: Boolean = false,
    val hasWritePermission: Boolean = false,
    val specificState: P,
)
