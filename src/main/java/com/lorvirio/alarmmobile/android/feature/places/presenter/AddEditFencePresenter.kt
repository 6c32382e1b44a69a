/*
 * The calls the add/edit place screen makes into its presenter: lifecycle and map readiness,
 * address search, radius stepping and typing, saving, deleting, and the location-permission flow
 * that lets the fence be centred on the phone.
 */
package com.lorvirio.alarmmobile.android.feature.places.presenter

import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceClient
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AddEditFencePresenter : AlarmPresenter<AddEditFenceView, AddEditFenceClient> {
    fun isForEdit(): Boolean
    fun onResume(hasPermission: Boolean)
    fun onMapReady()
    fun onAddressQuerySubmit(addressSearched: String)
    fun decreaseRadiusButtonClicked()
    fun increaseRadiusButtonClicked()
    fun onFenceRadiusTextTouch()
    fun radiusEntered(radiusEntered: String)
    fun setRadius(radiusString: String)
    fun onSaveClick(queryText: String, radiusText: String)
    fun onDeleteClick()
    fun deletePlaceConfirmed()
    /**
     * Radius in meters; the fragment reads it each time the map stops moving, to redraw the circle
     * at the new centre.
     */
    fun getRadiusMeters(): Double
    fun wrongPermissionsDialogGoToSettingsClicked()
    fun locationPermissionDenied()
    fun locationPermissionGranted()
    fun currentLocationClicked(shouldUseCurrentMapLocation: Boolean)
    fun setCoordinates(centerLatitude: Double, centerLongitude: Double)
    fun onNewLocation()
    fun placeNameChanged(newPlaceName: String)
    fun onCancelClick()
    fun getAddressQuerySucceeded(): Boolean
    fun getSuccessfulAddress(): String
}
