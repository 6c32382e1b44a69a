package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import androidx.compose.runtime.Composable

/**
 * Renders the floors management screen for whatever state is passed in.
 */
object `ComposableSingletons$ElevatorFloorsManagementFragmentKt` {
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$-1870252256`: @Composable (FloorsUiState) -> Unit = { uiState ->
        ElevatorFloorsManagementScreen(uiState = uiState)
    }
}
