package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.BaseCarMapState
import com.lorvirio.alarmmobile.android.feature.cars.util.addCarMarker

/**
 * The map of the car screens: the car's marker and the camera as [state] gives them, the user's
 * own location once it may be shown, and a spinner while the state is loading. [onMapReady]
 * receives the map once it is ready.
 */
@SuppressLint("MissingPermission")
@Composable
fun CarCommonMap(
    state: BaseCarMapState<*>,
    modifier: Modifier = Modifier,
    onMapReady: (GoogleMap) -> Unit,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                MapView(context).apply {
                    onCreate(null)
                    onResume()
                    getMapAsync(onMapReady)
                }
            },
            update = { mapView ->
                mapView.getMapAsync { map ->
                    map.clear()
                    state.carMarker?.let { map.addCarMarker(it, mapView.context) }
                    map.isMyLocationEnabled = state.hasLocationPermission
                    state.cameraPosition?.let {
                        val update = CameraUpdateFactory.newLatLngZoom(it.target, it.zoom)
                        if (it.animate) map.animateCamera(update) else map.moveCamera(update)
                    }
                }
            },
        )
        if (state.isLoading) {
            carCommonMapProgressLambda()
        }
    }
}
