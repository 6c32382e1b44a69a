/*
 * Declares the PIN entry screen's contract with its presenter: drive a countdown display, clear
 * the entered PIN or flag it as incorrect, and navigate away once the check-in step ends.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInEnterPinPresenter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CheckInEnterPinView: AlarmView<CheckInEnterPinPresenter> {
    fun updateEnterPinCountDownTimerView(timerSeconds: Int)
    fun clearEnterPinInput(timerSeconds: Long)
    /**
     * Both of these destinations receive the CheckInOperation as a parameter.
     */
    fun goToSafetyButtonFragment(checkInOperation: CheckInOperation)
    fun goToCheckInListFragment(id: Int, checkInOperation: CheckInOperation)
    fun goToDashboard()
    fun goToPreviousFragment()
    fun showEnterPinView()
    fun showIncorrectPinView()
}
