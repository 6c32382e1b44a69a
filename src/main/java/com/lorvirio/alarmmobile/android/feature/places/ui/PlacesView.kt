/*
 * Defines the calls the places presenter makes on its screen: list or empty layout, map camera and
 * markers, viewing, adding and editing fences, confirming a home fence, and starting location
 * tracking. It also extends the location request and mock GPS views, so a single screen
 * implementation serves all three roles.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import android.graphics.ColorFilter
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView
import com.lorvirio.alarmmobile.android.feature.places.presenter.PlacesPresenter
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import com.google.android.gms.maps.model.LatLng

interface PlacesView : AlarmView<PlacesPresenter>, LocationRequestView, MockGpsLocationView {
    fun updateUi(isCommercial: Boolean, items: ArrayList<GeoFenceItem>, shouldShowMockButton: Boolean)
    fun editFence(fenceItem: GeoFenceItem, isCommercialAccount: Boolean)
    fun showGeoServicesScreen()
    fun showProgressBar(show: Boolean)

    fun setupListLayout()
    fun setupEmptyLayout()

    fun centerCameraForAllMarkers(points: List<Pair<LatLng, Double>>)
    fun showConfirmHomeFenceFlow(isEdit: Boolean, fenceId: Long, latitude: Double, longitude: Double, radius: String)

    fun saveGeoFencePassword(password: String)

    fun startLocationService()
    fun getGeoFencePassword(): String
    /**
     * Callers that omit shouldShowMockButton pass true.
     */
    fun viewPlace(isCommercial: Boolean, item: GeoFenceItem, filter: ColorFilter?, shouldShowMockButton: Boolean = true)
    fun showPlacesList(isMetric: Boolean, isCommercial: Boolean)

    fun zoomOnMarker(position: LatLng, radius: Int)

    fun addPlace(latitude: Double, longitude: Double)
    fun showStartTrackingSuccessToast()
    fun showLocationServicesDisabledInfo(isLocationEnable: Boolean, isMockMode: Boolean)
}
