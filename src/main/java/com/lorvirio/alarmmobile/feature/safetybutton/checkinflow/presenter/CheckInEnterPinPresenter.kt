/*
 * Presenter contract for check-in PIN entry. It is also the listener of
 * SafetyButtonEnterPinCountDownTimer, so it hears the countdown, and the view hands it the PIN
 * text through onPinDigitEntered as digits are entered.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInEnterPinView
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonEnterPinCountDownTimer
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CheckInEnterPinPresenter : AlarmPresenter<CheckInEnterPinView, SafetyButtonClient>,
    SafetyButtonEnterPinCountDownTimer.EnterPinCountDownListener {
    fun onPinDigitEntered(pin: String)
}
