/*
 * Drives the add/edit screen for a geofence (place). It keeps the fence id, name, center and
 * radius, and turns user actions into view updates and client requests. The radius is held in the
 * unit chosen by isMetric. onViewCreated converts the item's meter radius once, and
 * GeoUtils.convertToRadiusMeters converts it back wherever meters are needed. onMapReady loads the
 * server's radius limits, and only then is the UI set up for add or edit. Geocode, save and delete
 * results arrive through onUpdate, and a successful save or delete returns to the places list.
 */
package com.lorvirio.alarmmobile.android.feature.places.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtils
import com.lorvirio.alarmmobile.android.feature.geoservices.util.RadiusFormatter
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.AddEditFenceResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.DeleteFenceResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoFenceRadiusSizeSettingsResponse
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceClient
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceClientImpl
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceParams
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceView
import com.lorvirio.alarmmobile.android.feature.places.webservice.GetGeoCodeResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.getResponseCheckSuccess
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class AddEditFencePresenterImpl(
    application: AlarmApplication,
    item: GeoFenceItem? = null,
    private val isHome: Boolean = false,
    private val isUsed: Boolean = false,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    coroutinesDispatchersProvider: CoroutinesDispatchersProvider = DefaultCoroutinesDispatchersProvider()
): AlarmPresenterImpl<AddEditFenceView, AddEditFenceClient>(application, msaManager, requestProcessor, coroutinesDispatchersProvider), AddEditFencePresenter {

    /**
     * -1 marks a new fence. isForEdit, the settings handler and the add/edit request all depend on
     * this value.
     */
    private var fenceId: Long = -1L
    private var fenceName = ""
    /**
     * Set only by handleGetGeoCodeResponse. onSaveClick rejects search text unless it equals
     * successfulAddress after a successful query.
     */
    private var addressQuerySucceeded = false
    private var successfulAddress = ""
    private val radiusFormatter = RadiusFormatter()
    /**
     * Starts as meters taken from the item, or 0.0 for a new fence. After onViewCreated it is in
     * the display unit.
     */
    private var radius = 0.0
    private var centerLatitude = 0.0
    private var centerLongitude = 0.0
    private var isMetric = false
    /**
     * Limits and default in the display unit, filled by
     * handleGetGeoFenceRadiusSizeSettingsResponse. They stay 0.0 until that response arrives.
     */
    private var maximumRadius = 0.0
    private var minimumRadius = 0.0
    private var defaultRadius = 0.0
    /**
     * The server's raw bounds are kept so that onSaveClick can send them exactly when the radius
     * sits on a bound in non-metric mode.
     */
    private var maximumRadiusMeters = 0.0
    private var minimumRadiusMeters = 0.0
    /**
     * Makes sure the meters-to-unit conversion runs only once, even if onViewCreated is called
     * again.
     */
    private var isRadiusConverted = false
    /**
     * Set when the user is sent to system settings, so onResume can tell a return from settings
     * apart from an ordinary resume.
     */
    private var wentToSettings = false

    init {
        // radius is copied here in meters. onViewCreated converts it later, once isMetric is
        // known.
        if (item != null) {
            fenceId = item.fenceId
            fenceName = item.fenceName
            radius = item.insideRadiusMeters
            centerLatitude = item.centerLatitude
            centerLongitude = item.centerLongitude
        }
    }

    override fun createClient(): AddEditFenceClient =
        AddEditFenceClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onViewCreated() {
        super.onViewCreated()

        // isMetric falls back to false when there is no view. It must be set before the radius
        // settings arrive, because every conversion reads it.
        isMetric = view?.isMetric ?: false

        if (!isRadiusConverted) {
            radius = GeoUtils.convertToRadiusKmOrMi(radius, isMetric)
            isRadiusConverted = true
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, initiatingBundle: Bundle?) {
        super.onUpdate(response, initiatingBundle)

        // Response types not listed here are left to the superclass.
        when (response) {
            is GetGeoCodeResponse ->  {
                handleGetGeoCodeResponse(response)
            }
            is AddEditFenceResponse -> {
                handleAddEditFenceResponse(response)
            }
            is DeleteFenceResponse -> {
                view?.goBackToPlaces()
            }
        }
    }

    override fun onResume(hasPermission: Boolean) {
        // The flag is cleared first, so a later resume with permission does not report the grant
        // again.
        if (wentToSettings && hasPermission) {
            wentToSettings = false
            locationPermissionGranted()
        }
    }

    override fun onStart() {
        super.onStart()
        view?.showToolBarCancelButtonWithTitle()
    }

    //pragma - Implemented AddEditFencePresenter functions

    override fun isForEdit(): Boolean {
        return fenceId != -1L
    }

    /**
     * Appends the default locale's country code unless the last token is an ISO country code. The
     * last token is checked both when splitting on spaces and when splitting on commas. Example:
     * "5 Main St, Springfield" ends in "Springfield" and " Springfield", so " DE" is appended
     * under a German locale. "Berlin DE" is sent unchanged.
     */
    override fun onAddressQuerySubmit(addressSearched: String) {
        var newAddress = addressSearched
        val finalAddressArray = addressSearched.split(" ")
        val finalAddressArray2 = addressSearched.split(",")
        val isoCountries = Locale.getISOCountries()
        if (!isoCountries.contains(finalAddressArray[finalAddressArray.size - 1]) && !isoCountries
                .contains(finalAddressArray2[finalAddressArray2.size - 1])) {
            newAddress += " " + Locale.getDefault().country
        }
        client?.doGetGeoCodeRequest(mAlarmApplication.selectedCustomerId, newAddress)
    }

    override fun onMapReady() {
        // Any failure sends the user back to places, since no radius bounds are available without
        // this response. The progress indicator is hidden after both outcomes.
        presenterScope.launch {
            client?.doGetGeoFenceRadiusSizeSettingsRequest(mAlarmApplication.selectedCustomerId)
                ?.getResponseCheckSuccess(
                    success = { response ->
                        handleGetGeoFenceRadiusSizeSettingsResponse(response)
                    }, e = { _, afterNoConnectionWasTriggered ->
                        view?.goBackToPlaces()
                        afterNoConnectionWasTriggered?.invoke()
                    }
                )

            view?.hideProgress()
        }
    }

    override fun decreaseRadiusButtonClicked() {
        changeRadius(false)
    }

    override fun increaseRadiusButtonClicked() {
        changeRadius(true)
    }

    override fun onFenceRadiusTextTouch() {
        view?.clearRadiusText()
    }

    /**
     * The formatter decides the new radius from the text, the current radius and the bounds, and
     * it calls the lambda when the value is out of range. The decrease button stays enabled only
     * above the minimum and the increase button only below the maximum. The map circle receives
     * meters.
     */
    override fun radiusEntered(radiusEntered: String) {
        this.radius = radiusFormatter.radiusEntered(radiusEntered,
            this.radius,
            minimumRadius,
            maximumRadius,
            { view?.showRadiusError(minimumRadius, maximumRadius) })

        view?.enableRadiusButton(this.radius > minimumRadius, this.radius < maximumRadius)

        view?.updateRadiusTextAndFenceSize(centerLatitude, this.radius)

        view?.radiusManuallyUpdated(
            centerLatitude,
            centerLongitude,
            GeoUtils.convertToRadiusMeters(isMetric, this.radius)
        )
    }

    override fun setRadius(radiusString: String) {
        // Strings the formatter rejects leave the radius unchanged.
        if(radiusFormatter.isRadiusStringValid(radiusString)) {
            this.radius = radiusFormatter.convertToDouble(radiusString)
        }
    }

    override fun onSaveClick(queryText: String, radiusText: String) {
        var isAddressError = false
        var isNameError = false
        var isRadiusError = false

        // An empty search field is accepted and keeps the current center. Any other text must
        // match the last successfully geocoded address, otherwise it counts as an error and the
        // search bar is cleared.
        if (queryText.isNotEmpty() && !(addressQuerySucceeded && queryText == successfulAddress)) {
            isAddressError = true
            view?.clearSearchBar()
        }

        if (fenceName.isBlank()) {
            isNameError = true
        }

        // The radius is re-parsed from the field on save. The callback is the only place that sets
        // isRadiusError.
        radius = radiusFormatter.radiusEntered(radiusText, radius, minimumRadius,
            maximumRadius, isOutsideRadiusRange = { isRadiusError = true })

        view?.apply {
            enableRadiusButton(radius > minimumRadius, radius < maximumRadius || false)
            updateRadiusTextAndFenceSize(centerLatitude, radius)
            radiusManuallyUpdated(centerLatitude, centerLongitude,
                GeoUtils.convertToRadiusMeters(this@AddEditFencePresenterImpl.isMetric, radius)
            )
        }

        // All three checks run before anything is shown, so the view receives every error in one
        // call.
        if (isNameError || isRadiusError || isAddressError) {
            view?.showErrorMessage(mapOf("addressError" to isAddressError,
                "nameError" to isNameError,
                "radiusError" to isRadiusError
            ), isMetric, minimumRadius, maximumRadius
            )
        }
        else {
            // In non-metric mode a radius exactly on a bound sends the server's own meter value
            // instead of converting back. The result is rounded to the nearest meter, so 152.4
            // becomes 152.
            val selectedRadius = when {
                !isMetric && radius == minimumRadius -> {
                    minimumRadiusMeters
                }
                !isMetric && radius == maximumRadius -> {
                    maximumRadiusMeters
                }
                else -> {
                    GeoUtils.convertToRadiusMeters(isMetric, radius)
                }
            }.roundToInt()

            // An id of -1 is sent for a new fence. The result comes back through onUpdate.
            client?.doAddEditFenceRequest(
                AddEditFenceParams(
                    mAlarmApplication.selectedCustomerId,
                    fenceId,
                    fenceName,
                    centerLatitude,
                    centerLongitude,
                    selectedRadius
                )
            )
        }
    }

    override fun onDeleteClick() {
        // isUsed is passed on so the view can word its confirmation.
        view?.showDeleteConfirmationDialog(isUsed)
    }

    override fun deletePlaceConfirmed() {
        // The result comes back through onUpdate as DeleteFenceResponse, which returns to places.
        client?.doDeleteFenceRequest(mAlarmApplication.selectedCustomerId, fenceId)
    }

    override fun getRadiusMeters(): Double {
        return GeoUtils.convertToRadiusMeters(isMetric, radius)
    }

    override fun wrongPermissionsDialogGoToSettingsClicked() {
        // Must be set before leaving the screen so that onResume can detect the return.
        wentToSettings = true
        view?.goToSettingsClicked()
    }

    override fun locationPermissionDenied() {
        view?.showGoToSettingsDialog()
    }

    override fun locationPermissionGranted() {
        view?.locationPermissionGranted()
    }

    override fun currentLocationClicked(shouldUseCurrentMapLocation: Boolean) {
        // When the flag is false, the map location is not used and location permission is
        // requested instead.
        if (shouldUseCurrentMapLocation) {
            view?.clearSearchBar()

            view?.showCurrentLocation()
        }
        else {
            view?.requestLocationPermission()
        }
    }

    override fun setCoordinates(centerLatitude: Double, centerLongitude: Double) {
        this.centerLatitude = centerLatitude
        this.centerLongitude = centerLongitude
    }

    override fun onNewLocation() {
        // The camera and the fence circle are given the radius in meters.
        val radiusMeters = GeoUtils.convertToRadiusMeters(isMetric, radius)
        view?.moveCameraUpdateFence(centerLatitude, centerLongitude, radiusMeters)
    }

    override fun placeNameChanged(newPlaceName: String) {
        fenceName = newPlaceName
    }

    override fun onCancelClick() {
        view?.goBackToPlaces()
    }

    override fun getAddressQuerySucceeded(): Boolean {
        return addressQuerySucceeded
    }

    override fun getSuccessfulAddress(): String {
        return successfulAddress
    }

    //pragma - Private functions

    private fun handleAddEditFenceResponse(response: AddEditFenceResponse) {
        // On success the fence name is passed back to the places screen, otherwise the server's
        // error message is shown.
        if (response.isSuccess) {
            view?.goBackToPlaces(fenceName)
        } else {
            view?.showErrorMessage(response.errorMessage)
        }
    }

    private fun changeRadius(increaseRadiusClicked: Boolean) {
        // The formatter steps the radius within the bounds, and the button states are refreshed
        // right after.
        radius = radiusFormatter
            .changeRadius(increaseRadiusClicked, radius, minimumRadius, maximumRadius)

        view?.enableRadiusButton(radius > minimumRadius, radius < maximumRadius)

        view?.updateRadiusTextAndFenceSize(centerLatitude, radius)
    }

    private fun handleGetGeoFenceRadiusSizeSettingsResponse(response: GetGeoFenceRadiusSizeSettingsResponse) {
        minimumRadiusMeters = response.minRadius.toDouble()
        maximumRadiusMeters = response.maxRadius.toDouble()

        minimumRadius = GeoUtils.convertToRadiusKmOrMi(response.minRadius.toDouble(), isMetric)
        maximumRadius = GeoUtils.convertToRadiusKmOrMi(response.maxRadius.toDouble(), isMetric)
        defaultRadius = GeoUtils.convertToRadiusKmOrMi(response.defaultRadius.toDouble(), isMetric)

        if (fenceId == -1L) {
            if (radius == 0.0) {
                // Only a new fence with no radius yet gets the default. If the default falls
                // outside the bounds, the minimum is used. Example: min 0.1, max 1.0, default 0.05
                // gives a radius of 0.1.
                radius = if (defaultRadius < minimumRadius || defaultRadius > maximumRadius) {
                    minimumRadius
                } else {
                    defaultRadius
                }
            }

            view?.updateUiForAdd(centerLatitude, radius, fenceName)
        } else {
            // For a home fence both flags are false.
            view?.updateUiForEdit(
                fenceName, LatLng(centerLatitude, centerLongitude), radius, !isHome, !isHome
            )
        }

        // Button states are set for both add and edit, since the bounds are only known now.
        view?.enableRadiusButton(radius > minimumRadius, radius < maximumRadius)
    }

    private fun handleGetGeoCodeResponse(response: GetGeoCodeResponse) {
        // The geocode value holds latitude and longitude separated by ";".
        if (response.geoCode.isNotEmpty()) {
            addressQuerySucceeded = true
            // The address is read back from the view so that onSaveClick can compare the search
            // text to it.
            successfulAddress = view?.getSuccessfulAddress().toString()
            val latitudeAndLongitude = response.geoCode.split(";")
            // The decimal separator is whatever is left of the latitude after removing digits and minus signs,
            // or of the longitude when the latitude has none, or "." when neither has one
            val pos1 = latitudeAndLongitude[0].filter {
                !it.isDigit() && it != '-'
            }.ifEmpty {
                latitudeAndLongitude[1].filter { !it.isDigit() && it != '-' }
            }.ifEmpty { "." }
            // Example: "47,6;-122,3" gives the separator "," and parses to 47.6 and -122.3.
            centerLatitude = latitudeAndLongitude[0].replace(pos1, ".").toDouble()
            centerLongitude = latitudeAndLongitude[1].replace(pos1, ".").toDouble()
            view?.showGeoCodeOnMap(centerLatitude, centerLongitude, radius)
        } else {
            // Clearing both values makes onSaveClick reject the unresolved search text.
            addressQuerySucceeded = false
            successfulAddress = ""
            view?.showGeoCodeError()
        }
    }

    companion object
}
