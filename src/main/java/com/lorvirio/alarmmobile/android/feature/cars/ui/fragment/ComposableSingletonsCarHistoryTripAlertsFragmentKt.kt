package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import androidx.compose.runtime.Composable

import com.lorvirio.alarmmobile.android.feature.cars.ui.compose.CarHistoryTripAlertsScreen
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarHistoryTripAlertsUiState
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

/**
 * Composable content of the trip alerts fragment: shows the trip alerts screen for the given
 * state in the time zone of the current system.
 */
object ComposableSingletonsCarHistoryTripAlertsFragmentKt {
    /**
     * The time zone comes from a new MultiSystemAccessManager each time the lambda runs. It is not
     * passed in with the state.
     */
    internal val tripAlertsScreen: @Composable (CarHistoryTripAlertsUiState) -> Unit = { uiState ->
        CarHistoryTripAlertsScreen(
            uiState,
            MultiSystemAccessManager().timeZone,
        )
    }
}
