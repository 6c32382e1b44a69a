/*
 * Shows the elevator list as a lazily composed vertical list, with one row for each item in the UI
 * state, and reports taps back to the caller. Each row shows the device name between a fixed gray
 * elevator icon and a trailing chevron. The row's click handler passes that item's device id and
 * name to onElevatorClick, so the caller decides what a tap does. A preview builds a sample state
 * with two items.
 */
package com.lorvirio.alarmmobile.feature.elevators.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.component.ListItem
import com.lorvirio.alarmmobile.commonui.compose.icon.ChevronEnd
import com.lorvirio.alarmmobile.commonui.compose.icon.CommonIcon
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.feature.elevators.R as ElevatorsR
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorAccessControlStatusEnum
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable
import com.lorvirio.alarmmobile.feature.elevators.ui.state.ElevatorsUiState

/**
 * Stateless: the screen draws only what uiState holds, and an empty list gives an empty column.
 */
@Composable
fun ElevatorsScreen(
    uiState: ElevatorsUiState,
    onElevatorClick: (deviceId: Int, deviceName: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth is chained onto the caller's modifier, so rows span the full width whatever the
    // caller passes.
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        // No key is given, so rows are keyed by list position.
        items(uiState.elevators) { elevator ->
            ListItem.Default(
                title = elevator.deviceName,
                startIcon = {
                    CommonIcon(
                        ElevatorsR.drawable.ic_elevator,
                        Modifier.size(24.dp),
                        colorResource(R.color.gray_80),
                    )
                },
                endIcon = { ChevronEnd() },
            ) {
                // Passing both id and name means the caller does not have to look the item up
                // again.
                onElevatorClick(elevator.deviceId, elevator.deviceName)
            }
        }
    }
}

/**
 * The sample state has one UNLOCKED and one LOCKED item, and its click handler does nothing.
 */
@Preview
@Composable
private fun ElevatorsScreenPreview() {
    ElevatorsScreen(
        uiState = ElevatorsUiState(
            listOf(
                ElevatorItemPresentable(
                    ElevatorAccessControlStatusEnum.UNLOCKED,
                    1,
                    101,
                    "Elevator A",
                    ElevatorsR.drawable.ic_elevator,
                    R.color.gray_80,
                    UiText.Resource(ElevatorsR.string.elevator_status_unlocked),
                    emptyList(),
                ),
                ElevatorItemPresentable(
                    ElevatorAccessControlStatusEnum.LOCKED,
                    1,
                    102,
                    "Elevator B",
                    R.drawable.icn_lock_locked,
                    R.color.adc_accent_red,
                    UiText.Resource(ElevatorsR.string.elevator_status_locked),
                    emptyList(),
                ),
            ),
        ),
        onElevatorClick = { _, _ -> },
    )
}
