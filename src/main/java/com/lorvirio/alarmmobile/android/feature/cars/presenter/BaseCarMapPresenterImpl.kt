/*
 * Drives a car map screen: permission handling, the selected car's marker and camera, and the
 * refresh of that car after locate-car polling. Output runs in one of two modes picked by
 * shouldManageState. In the default mode it calls the view directly and state updates are dropped.
 * When a subclass returns true, the view proxy is null and every change goes only into the
 * delegated BaseCarMapState. Polling responses arrive through onUpdate and the polling callbacks.
 * A cars-list response replaces selectedCarItem and redraws the marker, and a locate-car response
 * starts polling for the selected car.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import android.Manifest
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.permission.ViewCarLocationPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.BaseCarMapView
import com.lorvirio.alarmmobile.android.feature.cars.ui.model.CarMarker
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.BaseCarMapState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CameraPosition
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.LocateCarResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager
import com.google.android.gms.maps.model.LatLng

/**
 * Base presenter impl for Car Map functionality [BaseCarMapView]
 */
abstract class BaseCarMapPresenterImpl<
        V : BaseCarMapView<P>,
        C : AlarmClient,
        P : BaseCarMapPresenter<V, C, P, F>,
        F
>(
    application: AlarmApplication,
    private val msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val uberPollingManager: UberPollingManager,
    selectedCarItem: CarItem?,
    initialState: BaseCarMapState<F>
) : AlarmPresenterImpl<V, C>(application, msaManager, requestProcessor),
    BaseCarMapPresenter<V, C, P, F>,
    PresenterState<BaseCarMapState<F>> by PresenterStateDelegate(initialState) {

    // Only this class assigns it, through setSelectedCar and the cars-list refresh. Subclasses can
    // read it but not replace it.
    protected var selectedCarItem: CarItem? = selectedCarItem
        private set

    // Accessors

    val viewProxy: BaseCarMapView<P>?
        get() = if (shouldManageState()) null else view as? BaseCarMapView<P>

    // Decides the mode: false keeps direct view calls and makes updateMapState a no-op, and true
    // hides the view behind a null viewProxy.
    protected open fun shouldManageState(): Boolean {
        return false
    }

    // Each caller both updates state here and calls viewProxy, and only one of the two has an
    // effect in a given mode.
    protected open fun updateMapState(transform: BaseCarMapState<F>.() -> BaseCarMapState<F>) {
        if (shouldManageState()) {
            updateState { currentState -> currentState.transform() }
        }
    }

    // BaseCarPresenter

    override fun onCreate() {
        // The write permission is checked once at creation, and is not checked again when the
        // selection or polling changes.
        super.onCreate()
        updateMapState {
            copy(
                hasWritePermission = hasSufficientPermissions(CarsWritePermissionChecker())
            )
        }
    }

    // Any new selection redraws the marker and camera straight away.
    override fun setSelectedCar(carItem: CarItem) {
        selectedCarItem = carItem
        updateMapWithCarMarker()
    }

    // Map Actions

    override fun onRequestPermissionsResult(isGranted: Boolean) {
        // shouldRequestLocationPermission is cleared in both branches because the pending request has now
        // been answered.
        if (isGranted) {
            updateMapState {
                copy(hasLocationPermission = true, shouldRequestLocationPermission = false)
            }
            viewProxy?.addUserLocationMarker()
        } else {
            updateMapState {
                copy(hasLocationPermission = false, shouldRequestLocationPermission = false)
            }
        }
    }

    // When permission is missing, the request flag is set and a fine-location request is sent. The
    // car marker and polling status are refreshed in both branches.
    override fun onMapReady(isPermissionGranted: Boolean) {
        if (isPermissionGranted) {
            updateMapState { copy(hasLocationPermission = true) }
            viewProxy?.addUserLocationMarker()
        } else {
            updateMapState { copy(hasLocationPermission = false, shouldRequestLocationPermission = true) }
            viewProxy?.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        updateMapWithCarMarker()
        viewProxy?.updatePollingStatusView()
    }

    protected open fun updateMapWithCarMarker() {
        // Without view-location permission the marker and camera are cleared and loading ends, and
        // the view is not called.
        if (!hasSufficientPermissions(ViewCarLocationPermissionChecker())) {
            updateMapState {
                copy(isLoading = false, carMarker = null, cameraPosition = null)
            }
            return
        }

        val carMarker = createCarMarker()
        if (carMarker != null) {
            viewProxy?.addCarLocationMarker(carMarker)
            // The view is centred without animation, and the state camera uses DEFAULT_MAP_ZOOM,
            // 14, at the marker.
            viewProxy?.centerMapOnCarMarker(carMarker.position, false)
            updateMapState {
                copy(
                    isLoading = false,
                    carMarker = carMarker,
                    cameraPosition = CameraPosition(
                        target = carMarker.position,
                        zoom = DEFAULT_MAP_ZOOM,
                        animate = false
                    )
                )
            }
        } else {
            // With no car or no last location, the state camera is set to LatLng(0.0, 0.0) at zoom
            // 0, the most zoomed-out map level.
            viewProxy?.setMapToDefaultLocation()
            updateMapState {
                copy(
                    isLoading = false,
                    carMarker = null,
                    cameraPosition = CameraPosition(
                        target = LatLng(0.0, 0.0),
                        zoom = 0f,
                        animate = false
                    )
                )
            }
        }
    }

    // Returns null when no car is selected or the car has no last known location. Heading is
    // marked as supported only while the engine is on, and "at home" is read from the first
    // geofence only.
    protected open fun createCarMarker(): CarMarker? {
        val carItem = selectedCarItem ?: return null
        val lastKnownLocation = carItem.lastKnownLocation ?: return null

        return CarMarker(
            position = LatLng(lastKnownLocation.latitude, lastKnownLocation.longitude),
            supportsHeading = carItem.isEngineOn,
            isAtHome = carItem.geoFencesForLastKnownLocation.firstOrNull()?.isHome == true,
            isCommercialUnit = msaManager.isCommercialUnit(mAlarmApplication.selectedCustomerId),
            heading = lastKnownLocation.heading.toFloat()
        )
    }

    // Uber Polling

    public override fun <T : BaseResponse?> onUpdate(response: T, requestFamily: Bundle?) {
        // Responses of other types are ignored here.
        when (response) {
            is LocateCarResponse -> {
                handleLocateCarResponse()
            }

            is GetCarsListResponse -> {
                handleGetCarsListResponse(response)
            }
        }
    }

    // The locate request is only acknowledged here. Polling then starts for the selected car, and
    // nothing happens if no car is selected.
    private fun handleLocateCarResponse() {
        selectedCarItem?.let { carItem ->
            uberPollingManager.startPollingLocateCar(
                carItem.id,
                mAlarmApplication.selectedCustomerId,
                true
            )
        }
    }

    private fun handleGetCarsListResponse(response: GetCarsListResponse) {
        // The fresh copy of the selected car replaces the old one, and setSelectedCar rebuilds the
        // page from it. If the list no longer contains it, the previous item is kept.
        selectedCarItem =
            response.carsList.firstOrNull { car -> selectedCarItem?.id == car.id }
                ?: selectedCarItem
        // If there is still no selected car, only the map is redrawn, which clears the marker and
        // moves the camera to the default location.
        selectedCarItem?.let { setSelectedCar(it) } ?: updateMapWithCarMarker()
    }

    override fun onPollingStarted(requestFamily: Bundle?) {
        super.onPollingStarted(requestFamily)
        viewProxy?.updatePollingStatusView()
    }

    // Success and timeout both end in handlePollingCompletion, so the last cars list is applied
    // and the status view is refreshed either way.
    override fun <T : BaseResponse?> onUberPollingSucceeded(response: T, requestFamily: Bundle?) {
        super.onUberPollingSucceeded(response, requestFamily)
        handlePollingCompletion(response)
    }

    override fun <T : BaseResponse?> onUberPollingTimeout(response: T, requestFamily: Bundle?) {
        super.onUberPollingTimeout(response, requestFamily)
        handlePollingCompletion(response)
    }

    private fun handlePollingCompletion(response: BaseResponse?) {
        if (response is GetCarsListResponse) {
            handleGetCarsListResponse(response)
        }
        viewProxy?.updatePollingStatusView()
    }

    // True only when the selected car's id is among the user-requested locate-car polls. With no
    // selected car it is false.
    override fun isPolling(): Boolean {
        return selectedCarItem?.id
            ?.let { carId -> uberPollingManager.pollingUserRequestedLocateCarIds.contains(carId) }
            ?: false
    }

    companion object {
        private const val DEFAULT_MAP_ZOOM = 14f
    }
}
