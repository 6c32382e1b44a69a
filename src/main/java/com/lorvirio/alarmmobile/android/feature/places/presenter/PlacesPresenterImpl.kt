/*
 * Drives the places screen from two server replies and the user's taps. onResume asks for the
 * customer's geo-location settings and all their fences; the settings reply picks the list or the
 * empty layout and keeps the commercial flag, home coordinates and accuracy flag, and the fences
 * reply fills the map and list. Tapping a fence makes it the selection that edit and back work on.
 * Turning tracking on goes through the permission callbacks to a StartTrackingPhone request, whose
 * success enables geofencing locally and starts the location service.
 */
package com.lorvirio.alarmmobile.android.feature.places.presenter

import android.graphics.ColorFilter
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.StartTrackingPhoneResponse
import com.lorvirio.alarmmobile.android.feature.places.client.PlacesClient
import com.lorvirio.alarmmobile.android.feature.places.client.PlacesClientImpl
import com.lorvirio.alarmmobile.android.feature.places.ui.GeoFenceCrossedListener
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesView
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.geoservices.webservice.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.google.android.gms.maps.model.LatLng

/**
 * The places (geofences) of the customer on a map and in a list: tapping one shows it, its edit
 * opens the add/edit screen; while this phone's geo-services are off the screen offers to turn
 * them on (location permissions, then StartTrackingPhone).
 */
class PlacesPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val geoServicesManager: IGeoServicesManager,
    private val isMetric: Boolean,
) : AlarmPresenterImpl<PlacesView, PlacesClient>(application, msaManager, requestProcessor), PlacesPresenter, GeoFenceCrossedListener {

    /**
     * Last fences loaded; replaced, never merged, on each reply, and searched for the home fence
     * after tracking starts.
     */
    private var fences = ArrayList<GeoFenceItem>()
    private var isCommercial = false
    /**
     * The fence shown in detail; null while the list shows, which is what backClicked checks.
     */
    private var selectedFence: GeoFenceItem? = null
    private var hasLocationPermission = false
    /**
     * These three come from the settings reply: the home coordinates seed a new place, and the
     * accuracy flag picks the home-confirmation step after tracking starts.
     */
    private var homeFenceHasLowGeoAccuracy = false
    private var homeLatitude = 0.0
    private var homeLongitude = 0.0

    /**
     * Inside apply, this is the client, so the presenter is named as this@PlacesPresenterImpl to
     * register for fence-crossing callbacks.
     */
    override fun createClient(): PlacesClient =
        PlacesClientImpl(mAlarmApplication, mRequestProcessor, this, mAlarmApplication.sessionInfoAdapter).apply {
            setGeoServicesManager(geoServicesManager)
            setGeoServicesCrossedListener(this@PlacesPresenterImpl)
        }

    override fun onResume() {
        super.onResume()
        view?.showProgressBar(true)
        view?.showMockLocationView(Utils.isMockFenceCrossingEnabled())
        client?.doGetGeoLocationSettingsRequest(mAlarmApplication.selectedCustomerId)
        client?.doGetAllFencesForCustomer(mAlarmApplication.selectedCustomerId)
    }

    override fun onResumeCalled(hasLocationPermission: Boolean, isLocationEnabled: Boolean) {
        this.hasLocationPermission = hasLocationPermission
        view?.showLocationServicesDisabledInfo(isLocationEnabled, Utils.isMockFenceCrossingEnabled())
    }

    override fun <T : BaseResponse> onUpdate(response: T, initiatingBundle: Bundle?) {
        super.onUpdate(response, initiatingBundle)
        when (response) {
            is GetGeoLocationSettingsResponse -> {
                isCommercial = response.isCommercial
                homeFenceHasLowGeoAccuracy = response.homeFenceHasLowGeoAccuracy
                homeLatitude = response.geoFenceLatitude
                homeLongitude = response.geoFenceLongitude
                // The list layout needs both the customer's server-side subscription and this
                // phone's local geofence flag; either one off gives the empty layout, which offers
                // turning tracking on.
                if (response.selfSubscribedToGeoLocation && geoServicesManager.getGeoServicesAdapter().geoFenceIsEnabled) {
                    view?.setupListLayout()
                } else {
                    view?.setupEmptyLayout()
                }
            }
            is GetAllFencesForCustomerResponse -> {
                // A null list counts as no fences, so the map and list clear instead of keeping
                // old ones.
                fences = response.geoFencesList ?: ArrayList()
                view?.showProgressBar(false)
                view?.updateUi(isCommercial, fences, Utils.isMockFenceCrossingEnabled())
                // Each fence goes to the camera as a centre and inside-radius pair so every circle
                // can be framed.
                view?.centerCameraForAllMarkers(fences.map { LatLng(it.centerLatitude, it.centerLongitude) to it.insideRadiusMeters })
            }
            is StartTrackingPhoneResponse -> handleStartTracking(response)
        }
    }

    override fun onGeoFenceClick(fenceItem: GeoFenceItem, filter: ColorFilter?) {
        selectedFence = fenceItem
        view?.viewPlace(isCommercial, fenceItem, filter, Utils.isMockFenceCrossingEnabled())
        view?.zoomOnMarker(LatLng(fenceItem.centerLatitude, fenceItem.centerLongitude), fenceItem.insideRadiusMeters.toInt())
    }

    /** Reports a crossing into the fence as if the phone stood at its centre. */
    override fun onMockFenceCrossingClick(fenceItem: GeoFenceItem) {
        // The location is stamped with the current time and labelled GPS, and the crossing goes
        // through the shared onFenceCrossed entry with the enter direction.
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = fenceItem.centerLatitude
            longitude = fenceItem.centerLongitude
            time = System.currentTimeMillis()
        }
        GeoServicesManager.onFenceCrossed(fenceItem.fenceId, GeoServicesManager.DIRECTION_ENTER, location)
    }

    /**
     * Called by the client after a crossing; the full fence list is requested again and the fences
     * reply redraws map and list.
     */
    override fun onGeoFenceCrossed() {
        client?.doGetAllFencesForCustomer(mAlarmApplication.selectedCustomerId)
    }

    override fun editPlaceClicked() {
        selectedFence?.let { view?.editFence(it, isCommercial) }
    }

    override fun addPlaceClicked() {
        view?.addPlace(homeLatitude, homeLongitude)
    }

    override fun manageLocationSettingsClicked() {
        view?.showGeoServicesScreen()
    }

    /**
     * Example: with a fence selected, the first back clears it, shows the list and returns true; a
     * second back returns false so the caller handles it.
     */
    override fun backClicked(): Boolean {
        if (selectedFence == null) return false
        selectedFence = null
        view?.showPlacesList(isMetric, isCommercial)
        return true
    }

    // region turning geo-services on

    override fun turnOnLocationClicked() {
        // Without a stored permission the user is asked first; the permission callbacks below lead
        // back to startTracking.
        if (hasLocationPermission) startTracking() else view?.showLocationPermissionRequestDialog()
    }

    private fun startTracking() {
        view?.showProgressBar(true)
        // The phone is registered under its user-visible device name; the reply returns through
        // onUpdate to handleStartTracking.
        client?.doStartTrackingPhoneRequest(mAlarmApplication.selectedCustomerId, phoneName())
    }

    private fun handleStartTracking(response: StartTrackingPhoneResponse) {
        view?.showProgressBar(false)
        // A failed reply only hides the progress bar; nothing is enabled.
        if (!response.isSuccess) return
        view?.saveGeoFencePassword(response.geoFencePassword)
        // Setting the local flag means the next settings reply chooses the list layout.
        geoServicesManager.getGeoServicesAdapter().geoFenceIsEnabled = true
        view?.startLocationService()
        view?.showStartTrackingSuccessToast()
        view?.setupListLayout()
        // Only one follow-up runs: home-fence confirmation when its accuracy is low and a home
        // fence is in the loaded list, otherwise a battery-optimization exemption request while
        // the system still optimizes the app.
        if (homeFenceHasLowGeoAccuracy) {
            fences.firstOrNull { it.isHome }?.let {
                view?.showConfirmHomeFenceFlow(true, it.fenceId, homeLatitude, homeLongitude, it.insideRadiusMeters.toString())
            }
        } else if (view?.isBatteryOptimizationOn() == true) {
            view?.requestIgnoreBatteryOptimization()
        }
    }

    override fun onLocationPermissionGranted() {
        hasLocationPermission = true
        // This grant does not start tracking: it records the permission and opens the permission
        // settings; tracking starts from onBackgroundLocationPermissionResult.
        view?.goToLocationPermissionSettings()
    }

    override fun onBackgroundLocationPermissionResult(granted: Boolean) {
        hasLocationPermission = granted
        if (granted) startTracking() else view?.showWrongPermissionsOpenSettingsDialog()
    }

    override fun onPreciseLocationDenied() {
        view?.showPreciseLocationRationaleDialog()
    }

    override fun onLocationPermissionDenied(canPromptAgain: Boolean) {
        // While the system can still prompt, the plain dialog is shown; otherwise only the
        // settings route is left.
        if (canPromptAgain) view?.showWrongPermissionsDialog() else view?.showWrongPermissionsOpenSettingsDialog()
    }

    override fun onPermissionDialogConfirmed(openSettings: Boolean) {
        if (openSettings) view?.goToAndroidSettings() else view?.showLocationPermissionRequestDialog()
    }

    // endregion

    private fun phoneName(): String =
        Settings.Global.getString(mAlarmApplication.context.contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL
}
