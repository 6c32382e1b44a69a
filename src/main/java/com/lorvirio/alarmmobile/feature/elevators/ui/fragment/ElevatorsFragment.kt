/*
 * Shows the elevators screen inside a fragment, drawing each ElevatorsUiState with ElevatorsScreen
 * through a Compose lambda. When an elevator is picked, it opens that elevator's floors management
 * screen. The generic base class gets the view model, content, title and event handling from this
 * class.
 */
package com.lorvirio.alarmmobile.feature.elevators.ui.fragment

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.viewModels

import com.lorvirio.alarmmobile.feature.elevators.R
import com.lorvirio.alarmmobile.feature.elevators.ui.floors.ElevatorFloorsManagementFragment
import com.lorvirio.alarmmobile.feature.elevators.ui.state.ElevatorsUiEvent
import com.lorvirio.alarmmobile.feature.elevators.ui.state.ElevatorsUiState
import com.lorvirio.alarmmobile.feature.elevators.ui.view.ElevatorsScreen
import com.lorvirio.alarmmobile.feature.elevators.viewModel.ElevatorsViewModel
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvvmFragment

class ElevatorsFragment: AlarmMvvmFragment<ElevatorsViewModel, ElevatorsUiState, ElevatorsUiEvent>() {

    companion object {

        fun newInstance(): ElevatorsFragment {
            return ElevatorsFragment()
        }
    }

    /**
     * The view model comes from its factory and is scoped to this fragment by viewModels.
     */
    override val viewModel: ElevatorsViewModel by viewModels { ElevatorsViewModel.factory() }

    override val composableContent: @Composable (ElevatorsUiState) -> Unit
        get() = { state ->
            val onNavigate = remember(this) { { id: Int, deviceName: String -> navigateToElevatorFloorsManagement(id, deviceName) } }
            ElevatorsScreen(state, onNavigate)
        }

    @StringRes
    override fun getTitleResource(): Int {
        return R.string.elevators_dashboard_card_title
    }

    override fun hasTitle(): Boolean = true

    override fun collectEvent(uiEvent: ElevatorsUiEvent) {

    }

    /**
     * Builds the floors fragment from the id and device name that the screen passes back.
     */
    private fun navigateToElevatorFloorsManagement(elevatorId: Int, deviceName: String) {
        startNewFragment(
            ElevatorFloorsManagementFragment.newInstance(elevatorId, deviceName),
            true
        )
    }
}
