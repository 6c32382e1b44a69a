/*
 * The calls the places screen makes into its presenter: taps on fences, the add, edit and back
 * actions, and turning on this phone's location tracking, on top of the location-permission
 * callbacks it inherits.
 */
package com.lorvirio.alarmmobile.android.feature.places.presenter

import android.graphics.ColorFilter
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.android.feature.places.client.PlacesClient
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesView
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface PlacesPresenter : AlarmPresenter<PlacesView, PlacesClient>, LocationRequestPresenter {
    /**
     * Receives the fragment's permission and location-enabled state; the permission is kept for
     * later turn-on requests.
     */
    fun onResumeCalled(hasLocationPermission: Boolean, isLocationEnabled: Boolean)

    fun onGeoFenceClick(fenceItem: GeoFenceItem, filter: ColorFilter?)
    fun onMockFenceCrossingClick(fenceItem: GeoFenceItem)
    fun editPlaceClicked()
    fun addPlaceClicked()
    fun turnOnLocationClicked()
    fun manageLocationSettingsClicked()

    /** Back from a place's details to the list; false when the list already shows. */
    fun backClicked(): Boolean
}
