/*
 * Presenter contract for the check-in confirmation screen. The screen needs no client of its own
 * (AlarmNoClient), and the view reports the done button through onDoneButtonClicked.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInConfirmationView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CheckInConfirmationPresenter : AlarmPresenter<CheckInConfirmationView, AlarmNoClient> {
    fun onDoneButtonClicked()
}
