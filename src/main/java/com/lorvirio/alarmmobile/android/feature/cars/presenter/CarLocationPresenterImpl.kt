/*
 * Shows a single car on the shared car map, sending locate requests through CarsLocationClient and
 * tracking the polling that follows. While a locate is pending, the state's isMapPollingEnabled
 * flag is true. When polling succeeds or times out, the flag is cleared and the camera moves to
 * the car marker held in the state. The buttons either open directions to the last known location
 * or move the camera there at zoom 14.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsLocationClient
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsLocationClientImpl
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarLocationView
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.BaseCarMapState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CameraPosition
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarLocationState
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager
import com.google.android.gms.maps.model.LatLng

/**
 * Manages interactions between the [CarLocationView] and [CarsLocationClientImpl].
 */
internal class CarLocationPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    uberPollingManager: UberPollingManager,
    carItem: CarItem?,
) :
    BaseCarMapPresenterImpl<CarLocationView, CarsLocationClient, CarLocationPresenter, CarLocationState>(
        application,
        msaManager,
        requestProcessor,
        uberPollingManager,
        carItem,
        BaseCarMapState(specificState = CarLocationState()),
    ),
    CarLocationPresenter {

    override fun shouldManageState(): Boolean = true

    override fun createClient(): CarsLocationClient {
        return CarsLocationClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Requests for the location of the car.
     */
    override fun sendLocateCarRequest() {
        // The polling flag is set before the request is sent. updateStateAfterPolling clears it on
        // success or on timeout.
        // Nothing is sent when there is no client or no selected car.
        getClient()?.let { client ->
            selectedCarItem?.let { car ->
                updateState { it.copy(isMapPollingEnabled = true) }
                client.doLocateCarRequest(mAlarmApplication.selectedCustomerId, car.id)
            }
        }
    }

    /**
     * Opens directions to the car's last known location.
     */
    override fun onDirectionsButtonClicked() {
        // Nothing opens without a last known location; a car with no name passes an empty string.
        selectedCarItem?.lastKnownLocation?.let {
            view?.startDirectionsActivity(
                it.latitude,
                it.longitude,
                selectedCarItem?.name.orEmpty(),
            )
        }
    }

    // Moves the map camera to the car's last known location.
    override fun onCurrentCarLocationButtonClicked(shouldAnimate: Boolean) {
        // Does nothing when the car has no last known location; zoom 14 matches the level used
        // after polling.
        selectedCarItem?.lastKnownLocation?.let {
            updateState { currentState ->
                currentState.copy(
                    cameraPosition = CameraPosition(
                        LatLng(it.latitude, it.longitude),
                        14f,
                        shouldAnimate,
                    ),
                )
            }
        }
    }

    override fun onPollingStarted(bundle: Bundle?) {
        super.onPollingStarted(bundle)
        // Sets the flag on every polling start, not only for polls begun by sendLocateCarRequest.
        updateState { it.copy(isMapPollingEnabled = true) }
    }

    override fun <T : BaseResponse?> onUberPollingSucceeded(response: T, bundle: Bundle?) {
        super.onUberPollingSucceeded(response, bundle)
        updateStateAfterPolling(false)
    }

    override fun <T : BaseResponse?> onUberPollingTimeout(response: T, bundle: Bundle?) {
        super.onUberPollingTimeout(response, bundle)
        updateStateAfterPolling(true)
    }

    /**
     * Clears the polling flag and recenters on the marker in the same state copy. Success passes
     * false and timeout passes true, which becomes CameraPosition's third argument.
     */
    private fun updateStateAfterPolling(showToast: Boolean) {
        updateState {
            it.copy(
                isMapPollingEnabled = false,
                cameraPosition = createCameraPosition(it.carMarker?.position, showToast),
            )
        }
    }

    /**
     * Without a marker the camera falls back to 0,0 at zoom 0; with a marker at 51.5, -0.1 it
     * gives that point at zoom 14 with the passed flag.
     */
    private fun createCameraPosition(lng: LatLng?, showToast: Boolean) = CameraPosition(
        lng ?: LatLng(0.0, 0.0),
        if (lng != null) 14f else 0f,
        showToast,
    )
}
