/*
 * Builds the screen state for one trip's alert list from navigation arguments held in the
 * SavedStateHandle. The factory creates the view model with a fresh SavedStateHandle and its
 * dependency provider. When AlarmViewModel calls loadData, the trip position, trip count and
 * TripItem are read from the handle and written to state in a single setState copy.
 */
package com.lorvirio.alarmmobile.android.feature.cars.mvvm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.lorvirio.alarmmobile.android.feature.cars.di.CarHistoryTripAlertsDependencyProvider
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarHistoryTripAlertsUiState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripAlertUiModel
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvvm.AlarmViewModel

class CarHistoryTripAlertsViewModel(
    savedStateHandle: SavedStateHandle,
    dependencyProvider: CarHistoryTripAlertsDependencyProvider
) : AlarmViewModel<CarHistoryTripAlertsUiState, Unit, AlarmNoClient>(
    savedStateHandle,
    dependencyProvider,
    initialState = CarHistoryTripAlertsUiState()
) {

    companion object {
        fun factory(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                CarHistoryTripAlertsViewModel(
                    savedStateHandle = createSavedStateHandle(),
                    dependencyProvider = CarHistoryTripAlertsDependencyProvider()
                )
            }
        }
    }

    override fun loadData() {
        // A missing index or total falls back to 1, so a screen opened without arguments shows
        // trip 1 of 1.
        val tripDayIndex: Int = savedStateHandle.get<Int>("tripDayIndex") ?: 1
        val tripDayTotal: Int = savedStateHandle.get<Int>("tripDayTotal") ?: 1
        // Without a saved tripItem a default TripItem() is used, so the start date and alert list
        // come from its defaults rather than failing.
        val tripItem: TripItem = savedStateHandle.get<TripItem>("tripItem") ?: TripItem()

        setState {
            // The state keeps raw epoch times from the Date fields. A null description becomes "",
            // and empty details become null, so a missing value and a blank value reach the UI in
            // the same form.
            it.copy(
                tripDayIndex = tripDayIndex,
                tripDayTotal = tripDayTotal,
                tripStartDate = tripItem.startDateUTC.time,
                alerts = tripItem
                    .tripAlertsList
                    .map { alert ->
                        TripAlertUiModel(
                            alertTypeId = alert.alertTypeId,
                            description = alert.alertDesc ?: "",
                            details = alert.alertDetails?.takeIf { it.isNotEmpty() },
                            dateTime = alert.alertDate.time
                        )
                    }
            )
        }
    }
}
