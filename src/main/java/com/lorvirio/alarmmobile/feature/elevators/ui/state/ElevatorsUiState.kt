package com.lorvirio.alarmmobile.feature.elevators.ui.state

import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable

/**
 * Immutable UI contract for elevators screen.
 */
data class ElevatorsUiState(
    val elevators: List<ElevatorItemPresentable>,
)
