/*
 * Contract the elevators presenter uses to drive the dashboard card, either as pages of elevators,
 * as one elevator, or as an action sheet for a chosen elevator.
 */
package com.lorvirio.alarmmobile.feature.elevators.ui.dashboardCard

import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable
import com.lorvirio.alarmmobile.feature.elevators.presenter.CardElevatorsPresenter
import com.lorvirio.alarmmobile.model.elevators.businessobject.ElevatorItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardElevatorsView : AlarmView<CardElevatorsPresenter>, IncrementalDashboardCardErrorHandler {

    /**
     * Each inner list is the content of one pager page.
     */
    fun updateElevatorPages(elevatorPages: List<List<ElevatorItemPresentable>>)

    /**
     * position is the index in items of the elevator the sheet opens on.
     */
    fun openElevatorActionSheet(position: Int, items: List<ElevatorItem>)

    fun updateSingleElevator(elevator: ElevatorItemPresentable)
}
