package com.lorvirio.alarmmobile.feature.elevators.ui.state

/**
 * Represents UI events for the elevators flow.
 */
sealed class ElevatorsUiEvent
