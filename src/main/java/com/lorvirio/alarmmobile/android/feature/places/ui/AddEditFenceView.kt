/*
 * The screen side of the add/edit place pair, called by its presenter: it shows the place's name,
 * radius and fence circle, moves the map, reports address-search results and errors, and runs the
 * location-permission steps.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import com.lorvirio.alarmmobile.android.feature.places.presenter.AddEditFencePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import com.google.android.gms.maps.model.LatLng

/**
 * The add/edit place screen: a map with the fence circle, the place's name, an address search and
 * the radius (in km or mi) with its - and + buttons.
 */
interface AddEditFenceView : AlarmView<AddEditFencePresenter> {
    /**
     * True for km, false for mi; the radius values below follow this unit unless named in meters.
     */
    val isMetric: Boolean

    fun showToolBarCancelButtonWithTitle()
    fun hideProgress()
    fun goBackToPlaces(savedFenceName: String? = null)

    fun updateUiForAdd(centerLatitude: Double, radius: Double, fenceName: String)
    fun updateUiForEdit(fenceName: String, center: LatLng, radius: Double, canDelete: Boolean, canEditName: Boolean)
    fun enableRadiusButton(enableDecrease: Boolean, enableIncrease: Boolean)
    fun updateRadiusTextAndFenceSize(centerLatitude: Double, radius: Double)
    fun radiusManuallyUpdated(centerLatitude: Double, centerLongitude: Double, radiusMeters: Double)
    fun clearRadiusText()
    fun showRadiusError(minimumRadius: Double, maximumRadius: Double)
    /**
     * Moves the camera to the centre at a zoom suited to the radius and redraws the circle there.
     */
    fun moveCameraUpdateFence(centerLatitude: Double, centerLongitude: Double, radiusMeters: Double)

    fun getSuccessfulAddress(): CharSequence
    fun clearSearchBar()
    fun showGeoCodeOnMap(centerLatitude: Double, centerLongitude: Double, radius: Double)
    fun showGeoCodeError()

    /**
     * The error map is read by the keys nameError, radiusError and addressError.
     */
    fun showErrorMessage(errors: Map<String, Boolean>, isMetric: Boolean, minimumRadius: Double, maximumRadius: Double)
    fun showErrorMessage(message: String?)
    fun showDeleteConfirmationDialog(isUsed: Boolean)

    fun requestLocationPermission()
    fun locationPermissionGranted()
    fun showGoToSettingsDialog()
    fun goToSettingsClicked()
    fun showCurrentLocation()
}
