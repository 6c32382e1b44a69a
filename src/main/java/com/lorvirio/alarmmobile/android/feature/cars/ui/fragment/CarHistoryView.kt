/*
 * Defines the car history screen that the history presenter drives, adding navigation to trip
 * details to the shared car view.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips
import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarsHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CarHistoryView
    : AlarmView<CarsHistoryPresenter>,
    BaseCarView {
    // Its parameter types and order match CarHistoryTripDetailsFragmentMvp.newInstance, so the
    // arguments can be passed straight through.
    fun goToHistoryTripDetailsFragment(
        currentTripNumber: ArrayList<CarDayTrips>,
        tripNumber: Int,
        dateNumber: Int,
        lastCarLocationItem: CarLocationItem?
    )
}
