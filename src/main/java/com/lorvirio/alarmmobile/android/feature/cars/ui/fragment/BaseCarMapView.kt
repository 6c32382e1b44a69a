package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.presenter.BaseCarMapPresenter
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.CarMarker
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import com.google.android.gms.maps.model.LatLng

/**
 * Base car map view for access with the [BaseCarMapPresenter] methods.
 */
interface BaseCarMapView<P : BaseCarMapPresenter<out BaseCarMapView<P>, out AlarmClient, P, *>> : AlarmView<P> {
    /**
     * Request the given permission.
     */
    fun requestPermission(permission: String)

    /**
     * Show the user's own location on the map.
     */
    fun addUserLocationMarker()

    /**
     * Center the map on the given [CarMarker] object.
     * @param carLocationLatLng Latitude and longitude to center the marker on.
     * @param shouldAnimate Whether or not to animate centering the marker on the given position.
     */
    fun centerMapOnCarMarker(
        carLocationLatLng: LatLng,
        shouldAnimate: Boolean,
    )

    /**
     * Add [carMarker] object with the car's drawable to the map.
     */
    fun addCarLocationMarker(carMarker: CarMarker)

    /**
     * Set the map to display its default configuration and location. (lat/lng 0,0)
     */
    fun setMapToDefaultLocation()

    /**
     * Update the polling status view.
     */
    fun updatePollingStatusView() {}
}
