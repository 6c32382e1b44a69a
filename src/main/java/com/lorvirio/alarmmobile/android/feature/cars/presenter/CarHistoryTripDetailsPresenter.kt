package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.client.CarHistoryTripDetailsClient
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarHistoryTripDetailsView
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripDetailsScreenState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter contract for the trip details screen, exposing a TripDetailsScreenState holder and
 * handlers for map readiness, opening alerts, stepping between trips and choosing a trip from the
 * dropdown by position and total.
 */
interface CarHistoryTripDetailsPresenter :
    AlarmPresenter<CarHistoryTripDetailsView, CarHistoryTripDetailsClient>,
    PresenterState<TripDetailsScreenState> {

    fun handleMapReady()
    fun onAlertsClicked()
    fun previousTripButtonClicked()
    fun nextTripButtonClicked()
    fun onDropdownTripClicked(position: Int, totalTrips: Int)
}
