/*
 * Fills the trouble details screen from a CarIssueItem passed in saved state and turns "learn
 * more" taps into one-off events. The factory creates the view model with a fresh
 * SavedStateHandle. In loadData the base loading runs first, then the title and detail rows are
 * set in one state copy. Browser navigation is left to whoever collects CarTroubleDetailsEvent.
 */
package com.lorvirio.alarmmobile.android.feature.cars.mvvm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.extensions.toTroubleDetailItems
import com.lorvirio.alarmmobile.android.feature.cars.ui.di.CarTroubleDetailsDependencyProvider
import com.lorvirio.alarmmobile.android.feature.cars.ui.events.CarTroubleDetailsEvent
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarTroubleDetailsState
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvvm.AlarmViewModel

class CarTroubleDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    dependencyProvider: CarTroubleDetailsDependencyProvider
) : AlarmViewModel<CarTroubleDetailsState, CarTroubleDetailsEvent, AlarmNoClient>(
    savedStateHandle,
    dependencyProvider,
    initialState = CarTroubleDetailsState()
) {

    companion object {
        fun factory(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                CarTroubleDetailsViewModel(
                    savedStateHandle = createSavedStateHandle(),
                    dependencyProvider = CarTroubleDetailsDependencyProvider()
                )
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // The item can be absent, so everything below is null-tolerant and toTroubleDetailItems is
        // called on the nullable value.
        val carIssueItem: CarIssueItem? = savedStateHandle.get<CarIssueItem>("carIssueItem")
        // The title uses the issue description only when it is non-empty. For example, a null item
        // or an issueDesc of "" both fall back to the cars_trouble_conditions string resource.
        setState {
            it.copy(
                actionBarText = carIssueItem?.issueDesc
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { UiText.Text(it) }
                    ?: UiText.Resource(R.string.cars_trouble_conditions),
                troubleDetailItems = carIssueItem.toTroubleDetailItems()
            )
        }
    }

    /**
     * Sends the error code as a SearchInBrowser event rather than acting on it here, so the
     * collecting screen does the lookup.
     */
    fun onLearnMoreClicked(errorCode: String) {
        sendEvents(CarTroubleDetailsEvent.SearchInBrowser(errorCode))
    }
}
