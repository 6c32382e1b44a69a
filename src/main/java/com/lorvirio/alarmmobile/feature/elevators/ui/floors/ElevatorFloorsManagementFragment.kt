/*
 * Shows the elevator floors screen for one device. newInstance puts the device id and name into
 * the fragment's arguments, and the name is later read back as the title. The view model's state
 * is drawn by the composable wrapper and is also watched to show or hide the loading bar.
 */
package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lorvirio.alarmmobile.feature.elevators.viewModel.ElevatorFloorsManagementViewModel
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvvmFragment
import kotlinx.coroutines.launch

internal class ElevatorFloorsManagementFragment :
    AlarmMvvmFragment<ElevatorFloorsManagementViewModel, FloorsUiState, FloorsUiEvent>() {

    override val viewModel: ElevatorFloorsManagementViewModel by viewModels {
        ElevatorFloorsManagementViewModel.factory()
    }

    override val composableContent: @Composable (FloorsUiState) -> Unit
        get() = { uiState -> ElevatorFloorsManagementFragmentComponent(uiState) }

    override fun usesLoadingBar(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collecting in the view lifecycle scope stops the loop when the view is destroyed, so the
        // loading bar is never toggled on a view that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { uiState ->
                if (uiState.loading)
                    showLoadingBar()
                else
                    hideLoadingBar()
            }
        }
    }

    override fun collectEvent(uiEvent: FloorsUiEvent) {

    }

    override fun getTitleString(): String? {
        // Uses the key written in newInstance, and gives null when the fragment has no arguments.
        return arguments?.getString("extra_device_name")
    }

    override fun hasTitle(): Boolean {
        return true
    }

    companion object {
        fun newInstance(deviceId: Int, deviceName: String) =
            ElevatorFloorsManagementFragment().apply {
                arguments = Bundle().apply {
                    // These key strings must match the ones read back, such as in getTitleString.
                    putInt("extra_device_id", deviceId)
                    putString("extra_device_name", deviceName)
                }
            }
    }
}

@Composable
internal fun ElevatorFloorsManagementFragmentComponent(uiState: FloorsUiState) {
    ElevatorFloorsManagementScreen(uiState = uiState)
}
