/*
 * Defines the calls the trip details presenter makes on its screen: open a trip's alerts, redraw
 * the map, and show or hide loading.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarHistoryTripDetailsPresenter
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CarHistoryTripDetailsView :
    AlarmView<CarHistoryTripDetailsPresenter> {
    fun goToTripAlerts(tripItem: TripItem, tripNumber: Int, totalTripsPerDay: Int)

    /**
     * Whether to center, the trip, one optional location item and an optional location list all go
     * to the map together.
     */
    fun updateMap(
        shouldCenter: Boolean,
        tripItem: TripItem,
        carLocationItem: CarLocationItem?,
        lastLocation: List<CarLocationItem>?
    )

    fun showLoadingState()

    fun hideLoadingState()
}
