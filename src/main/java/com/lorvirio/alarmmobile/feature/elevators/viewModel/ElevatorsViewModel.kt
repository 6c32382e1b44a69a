/*
 * Lists every elevator from the cached elevators-and-floors response, each mapped to a
 * presentable, with no network call of its own. The companion factory builds it from a saved state
 * handle and a default ElevatorsDependencyProvider. State starts as an empty list, and loadData
 * replaces the whole list in a single setState.
 */
package com.lorvirio.alarmmobile.feature.elevators.viewModel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.lorvirio.alarmmobile.feature.elevators.di.ElevatorsDependencyProvider
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable
import com.lorvirio.alarmmobile.feature.elevators.ui.state.ElevatorsUiEvent
import com.lorvirio.alarmmobile.feature.elevators.ui.state.ElevatorsUiState
import com.lorvirio.alarmmobile.model.elevators.client.CardElevatorsClient
import com.lorvirio.alarmmobile.model.elevators.webservices.response.GetElevatorsAndFloorsResponse
import com.lorvirio.alarmmobile.presentation.mvvm.AlarmViewModel

class ElevatorsViewModel(
    savedStateHandle: SavedStateHandle,
    private val dependencyProvider: ElevatorsDependencyProvider
) : AlarmViewModel<ElevatorsUiState, ElevatorsUiEvent, CardElevatorsClient>(savedStateHandle, dependencyProvider, ElevatorsUiState(emptyList())) {

    companion object {
        fun factory(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                ElevatorsViewModel(this.createSavedStateHandle(), ElevatorsDependencyProvider())
            }
        }
    }

    override fun loadData() {
        // The list keeps the order of the response, with one presentable per elevator.
        val elevators: List<ElevatorItemPresentable>? = appNetworkInterface.getCachedResponse(GetElevatorsAndFloorsResponse::class.java)?.elevators
            ?.map { elevator -> dependencyProvider.elevatorMapper(elevator) }
        // An empty elevators list still replaces state with an empty list. A missing cached
        // response or a null elevators field leaves the previous state as it is.
        if (elevators != null) {
            setState { it.copy(elevators = elevators) }
        }
    }
}
