/*
 * Hosts a classic MapView inside Compose. The factory creates and resumes the view once, every
 * recomposition's update redraws the map from the model, and release pauses and destroys the view.
 * The camera listeners are registered again on each update, so the map always calls the lambdas
 * passed in last.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientCareRecipientsMapModel

/**
 * The care recipient's map: a marker at their location with the camera on it.
 * [moveCameraCallback] hears why the camera started moving; [onCameraMoveListener] its new target
 * and zoom.
 */
@Composable
fun AmbientCareRecipientsMap(
    mapModel: AmbientCareRecipientsMapModel,
    moveCameraCallback: (Int) -> Unit,
    onCameraMoveListener: (LatLng, Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            MapView(context).apply {
                // No saved state is passed, so each created view starts fresh. The view gets
                // onCreate and onResume here, and onPause and onDestroy on release, instead of
                // following the host's lifecycle.
                onCreate(null)
                onResume()
            }
        },
        update = { mapView ->
            mapView.getMapAsync { map ->
                map.clear()
                // The Int this callback receives is the Google Maps reason code for why the camera
                // started moving, such as a user gesture or an app animation.
                map.setOnCameraMoveStartedListener(moveCameraCallback)
                // Target and zoom are read from the map at the moment of each move, so the
                // listener always gets the current position.
                map.setOnCameraMoveListener { onCameraMoveListener(map.cameraPosition.target, map.cameraPosition.zoom) }
                // With no location, no marker is drawn and the camera stays where it was. Because
                // the map was cleared just before, any earlier marker is gone too.
                mapModel.location?.let {
                    map.addMarker(MarkerOptions().position(it))
                    // Each update jumps the camera without animation to the marker, at the model's
                    // zoom.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, mapModel.zoom))
                }
            }
        },
        onRelease = { mapView ->
            mapView.onPause()
            mapView.onDestroy()
        },
    )
}
