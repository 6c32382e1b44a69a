/*
 * Shows the floors of one elevator by looking it up in a cached elevators-and-floors response,
 * with no fetch of its own. The companion factory builds the view model from a saved state handle
 * and a FloorsDependencyProvider. loadData reads a device id from that handle, finds the matching
 * elevator in the cache, maps it to a presentable and stores it in FloorsUiState, which starts
 * from FloorsUiState.empty().
 */
package com.lorvirio.alarmmobile.feature.elevators.viewModel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable
import com.lorvirio.alarmmobile.feature.elevators.ui.floors.FloorsUiEvent
import com.lorvirio.alarmmobile.feature.elevators.ui.floors.FloorsUiState
import com.lorvirio.alarmmobile.model.elevators.client.CardElevatorsClient
import com.lorvirio.alarmmobile.model.elevators.client.CardElevatorsClientFactory
import com.lorvirio.alarmmobile.model.elevators.webservices.response.GetElevatorsAndFloorsResponse
import com.lorvirio.alarmmobile.presentation.mvvm.AlarmViewModel

class ElevatorFloorsManagementViewModel(
    savedStateHandle: SavedStateHandle,
    private val dependencyProvider: FloorsDependencyProvider
) : AlarmViewModel<FloorsUiState, FloorsUiEvent, CardElevatorsClient>(savedStateHandle, dependencyProvider, FloorsUiState.empty()) {

    companion object {
        fun factory(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                ElevatorFloorsManagementViewModel(this.createSavedStateHandle(), FloorsDependencyProvider(clientFactory = CardElevatorsClientFactory()))
            }
        }
    }

    override fun loadData() {
        // If the key is missing, id is null, so the lookup below can match no elevator whose
        // deviceId is set.
        val id: Int? = savedStateHandle["extra_device_id"]
        val elevators: GetElevatorsAndFloorsResponse? = appNetworkInterface.getCachedResponse(GetElevatorsAndFloorsResponse::class.java)
        val elevator: ElevatorItemPresentable? = elevators?.elevators
            ?.find { it.deviceId == id }
            ?.let { dependencyProvider.elevatorMapper(it) }

        // When there is no cached response or no elevator matches, state is left untouched and the
        // screen keeps its empty initial state.
        if (elevator != null) {
            // The arguments are passed by position, so their meaning follows the order of
            // FloorsUiState's constructor parameters.
            setState { it.copy(elevator, false) }
        }
    }
}
