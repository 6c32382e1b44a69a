/*
 * Defines three parameterless events for expanding, collapsing and opening a card's action sheet.
 */
package com.lorvirio.alarmmobile.feature.tasklist.ui.state

sealed class CardTaskListUiEvent {
    data object ShowMore : CardTaskListUiEvent()
    data object ShowLess : CardTaskListUiEvent()
    data object LaunchActionSheet : CardTaskListUiEvent()
}
