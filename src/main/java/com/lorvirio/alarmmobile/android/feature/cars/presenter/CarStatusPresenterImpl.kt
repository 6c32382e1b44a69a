/*
 * Drives the car status screen by feeding a base car-map presenter a state whose specific part is
 * a CarStatusState, and keeps that part's detail and trouble sub-states in step with the selected
 * car. On start and on each car selection, the CarItem is mapped into both sub-states first and
 * then handed to the view, so state and view are filled from the same item. A manual refresh sends
 * a cars-list request whose bundle carries a userRequested flag. When a GetCarsListResponse
 * arrives, the view's refresh indicator is stopped. The Bundle each request carries comes from the
 * injectable bundleInjector.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClientImpl
import com.lorvirio.alarmmobile.android.feature.cars.extensions.toCarDetailContainerState
import com.lorvirio.alarmmobile.android.feature.cars.extensions.toTroubleConditionsState
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarStatusView
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.BaseCarMapState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarStatusState
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class CarStatusPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    uberPollingManager: UberPollingManager,
    selectedCarItem: CarItem?,
    private val bundleInjector: () -> Bundle = { Bundle() },
) : BaseCarMapPresenterImpl<CarStatusView, CarsClient, CarStatusPresenter, CarStatusState>(
    application,
    msaManager,
    requestProcessor,
    uberPollingManager,
    selectedCarItem,
    BaseCarMapState(specificState = CarStatusState()),
),
    CarStatusPresenter {

    override fun createClient(): CarsClient {
        return CarsClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
        )
    }

    override fun onStart() {
        super.onStart()
        // Acts only when a car was chosen before start; with a null selectedCarItem, only the base
        // start runs.
        selectedCarItem?.let { item ->
            updateState {
                it.copy(
                    specificState = it.specificState.copy(
                        carDetailContainerState = item.toCarDetailContainerState(),
                        carTroubleDetailsState = item.toTroubleConditionsState()
                    )
                )
            }
            view?.updateUI(item)
        }
    }

    override fun setSelectedCar(carItem: CarItem) {
        super.setSelectedCar(carItem)
        updateState { currentState ->
            currentState.copy(
                specificState = currentState.specificState.copy(
                    carDetailContainerState = carItem.toCarDetailContainerState(),
                    carTroubleDetailsState = carItem.toTroubleConditionsState()
                )
            )
        }
        view?.run {
            updateUI(carItem)
            // The polling status view is refreshed only on a new selection, not on start.
            updatePollingStatusView()
        }
    }

    override fun onFullScreenMapButtonClicked() {
        // Without a selected car the click does nothing.
        selectedCarItem?.let { item ->
            view?.showFullScreenMap(item)
        }
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        val bundle = bundleInjector()
        // CarsHistoryPresenterImpl reads this same key from the cars-list reply's bundle to decide
        // whether to refetch trips.
        bundle.putBoolean("userRequested", true)
        // With no client the request is skipped, although the base refresh has already run.
        client?.doGetCarsListRequest(false, mAlarmApplication.selectedCustomerId, bundle, false)
    }

    override fun <T : BaseResponse?> onUpdate(model: T, bundle: Bundle?) {
        super.onUpdate(model, bundle)
        // Only the cars-list reply ends the refresh indicator; every response still goes through
        // the base onUpdate first.
        if (model is GetCarsListResponse) {
            view?.stopRefreshing()
        }
    }

    companion object
}
