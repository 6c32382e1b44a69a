/*
 * Builds an ElevatorPresentable for each ElevatorMultiStateItem handed to the base factory,
 * tagging it with the application's selected customer id.
 */
package com.lorvirio.alarmmobile.feature.elevators.util

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.feature.elevators.actionSheet.ElevatorPresentable
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorMultiStateItem
import com.lorvirio.alarmmobile.presentation.util.BasePresentableFactory

class ElevatorPresentableFactory(
    private val alarmApplication: AlarmApplication,
    params: PresentableParams,
) : BasePresentableFactory<ElevatorMultiStateItem, ElevatorPresentable>(
    alarmApplication,
    params
) {

    /**
     * Reads selectedCustomerId on every call rather than storing it, so each presentable gets
     * whatever id the application reports when it is created.
     */
    override fun newPresentable(
        item: ElevatorMultiStateItem,
        params: PresentableParams
    ) = ElevatorPresentable(alarmApplication.selectedCustomerId, item, params)
}
