/*
 * Declares the screen contract for confirming a check-in: the presenter pushes the check-in date
 * with its request id, then can send the user back to the requests list.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInConfirmationPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import java.util.Date

interface CheckInConfirmationView: AlarmView<CheckInConfirmationPresenter> {
    fun updateCheckInDate(date: Date, requestId: Int)
    fun goToCheckInRequestsListFragment()
}
