/*
 * Declares the contract for the check-in requests list screen. It joins the base presenter for
 * CheckInRequestsListView and SafetyButtonClient, the action sheet listener callbacks and state
 * exposed through PresenterState. On top of these it adds handlers for the add button, a tapped
 * list item, a chosen CheckInOperation and acknowledging that operation.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet.CheckInRequestActionSheetListener
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInRequestListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInRequestsListView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CheckInRequestsListPresenter: AlarmPresenter<CheckInRequestsListView, SafetyButtonClient>,
    CheckInRequestActionSheetListener,
    PresenterState<CheckInRequestsListPresenterState> {
    fun onAddButtonClicked()
    fun onCheckInRequestClicked(requestCheckInRequest: CheckInRequestListItem)
    fun onCheckInOperation(operation: CheckInOperation)
    fun checkInOpAcknowledge()
}
