/*
 * Declares what the check-in requests list screen must do for its presenter: render the list,
 * offer options for one request, report a check-in that is no longer available, and move to
 * editing, creating, PIN entry, the safety button screen or the dashboard.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInRequestsListPresenter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInRequestListItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CheckInRequestsListView: AlarmView<CheckInRequestsListPresenter> {
    fun updateCheckInsList(checkIns: List<CheckInListItem>)
    fun showCheckInOptions(item: CheckInRequestListItem)
    fun goToEditCheckInScreen(requestId: Int)
    fun goToCreateCheckInScreen()
    fun showCheckInNoLongerAvailable()
    fun goToSafetyButtonScreen(showRefreshList: Boolean)
    fun goToDashboard()
    fun goToEnterPinFragment(requestId: Int)
}
