/*
 * Declares the car history presenter contract by joining the shared presenter and car-selection
 * contracts with a CarHistoryState holder, and adds the two actions the history list raises:
 * opening a trip and changing the expanded days.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarHistoryView
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarDayTripModel
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarHistoryState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CarsHistoryPresenter : AlarmPresenter<CarHistoryView, CarsClient>, BaseCarPresenter, PresenterState<CarHistoryState> {
    fun showTripDetailsClicked(dayIndex: Int, tripIndex: Int)
    fun updateExpandedDays(expandedDays: List<CarDayTripModel>)
}
