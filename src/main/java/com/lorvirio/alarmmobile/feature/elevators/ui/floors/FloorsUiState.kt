/*
 * Holds the floors screen state, which is the elevator being shown plus a loading flag, and offers
 * a placeholder value to start from.
 */
package com.lorvirio.alarmmobile.feature.elevators.ui.floors

import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.feature.elevators.R
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorAccessControlStatusEnum
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable

data class FloorsUiState(
    val elevator: ElevatorItemPresentable,
    val loading: Boolean
) {

    companion object {
        /**
         * Gives the starting state before data arrives. Loading is true, and the elevator is a
         * placeholder with unlocked status, its icon, green accent and status text, zero numbers,
         * empty text and no floor entries.
         */
        fun empty(): FloorsUiState {
            return FloorsUiState(
                ElevatorItemPresentable(
                    ElevatorAccessControlStatusEnum.UNLOCKED,
                    0,
                    0,
                    "",
                    R.drawable.icn_elevator_unlocked,
                    color.adc_accent_green,
                    UiText.Resource(R.string.elevator_status_unlocked),
                    listOf()
                ), true
            )
        }
    }
}
