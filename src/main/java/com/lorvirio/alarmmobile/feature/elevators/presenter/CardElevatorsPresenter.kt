/*
 * Contract for the elevators dashboard card presenter, bound to its view and client. It adds a
 * click handler that receives the tapped elevator's device id and decoded status.
 */
package com.lorvirio.alarmmobile.feature.elevators.presenter

import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorAccessControlStatusEnum
import com.lorvirio.alarmmobile.feature.elevators.ui.dashboardCard.CardElevatorsView
import com.lorvirio.alarmmobile.model.elevators.client.CardElevatorsClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardElevatorsPresenter :
    AlarmPresenter<CardElevatorsView, CardElevatorsClient> {
      fun onElevatorClicked(deviceId: Int, status: ElevatorAccessControlStatusEnum)
}
