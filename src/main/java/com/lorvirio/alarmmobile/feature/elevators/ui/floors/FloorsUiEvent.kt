/*
 * Sealed base type for events raised on the floors screen; it declares no members.
 */
package com.lorvirio.alarmmobile.feature.elevators.ui.floors

sealed class FloorsUiEvent
