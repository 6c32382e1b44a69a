/*
 * Checks a four-digit PIN typed on the check-in screen against the cached safety button profile
 * PIN, then runs the chosen snooze, dismiss, delete or edit on one check-in through the safety
 * button client. onViewCreated starts a profile fetch so the PIN is in the response cache before
 * entry. Each successful request moves the view to another fragment, while failed requests send it
 * back. A countdown timer drives a progress view and returns to the previous fragment when it runs
 * out.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInEnterPinView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPinProgressUtils
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClientImpl
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonCheckInRequestModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.UpdateSafetyButtonCheckInStatusRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetAllSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

class CheckInEnterPinPresenterImpl(
    private val application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val operation: CheckInOperation = CheckInOperation.NONE,
    private val checkInId: Int,
    private val editedCheckIn: SafetyButtonCheckInRequestModel? = null
): AlarmPresenterImpl<CheckInEnterPinView, SafetyButtonClient>(
    application,
    msaManager,
    requestProcessor),
    CheckInEnterPinPresenter {

    /**
     * Reads the PIN from the cached profile response, falling back to an empty string when the
     * response or its profile or PIN is not cached.
     */
    private fun getSafetyButtonPin(): String {
        val resp = mAlarmApplication.getCachedResponse(GetSafetyButtonProfileResponse::class.java)
        return resp?.profile?.pin ?: ""

    }

    /** The profile, with the PIN, is fetched (and cached) as the screen opens, before the PIN is entered. */
    override fun onViewCreated() {
        super.onViewCreated()
        presenterScope.launch { NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this@CheckInEnterPinPresenterImpl).doGetSafetyButtonProfileResponse() }
    }

    /**
     * Handles every failed request: a 409 on a status update goes to the dashboard, while any
     * other failure, including a null exception, returns to the previous fragment.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException?) {
        if (request is UpdateSafetyButtonCheckInStatusRequest && e?.errorCode == 409) {
            view?.goToDashboard()
        } else
            view?.goToPreviousFragment()
    }

    /**
     * Receives the whole current input. For example, "12" shows the enter-PIN view, a matching
     * "1234" runs the operation, and a non-matching "1234" shows the incorrect-PIN view. Empty
     * input does nothing.
     */
    override fun onPinDigitEntered(pin: String) {
        if (pin.length == 4) {
            if (pin == getSafetyButtonPin()) {
                performOperationOnCheckIn(checkInId, getSafetyButtonPin())
            } else {
                view?.showIncorrectPinView()
            }
            // The input is cleared after both correct and incorrect four-digit entries, passing
            // 500L to the view.
            view?.clearEnterPinInput(500L)
        }
        else if (pin.isNotEmpty()) {
            view?.showEnterPinView()
        }
    }

    override fun onCountDownTimerTick(progress: Long) {
        // The raw tick value is converted by computeProgress before the view gets it.
        view?.updateEnterPinCountDownTimerView(SafetyButtonPinProgressUtils.computeProgress(progress))
    }

    override fun onCountDownTimerFinished() {
        // Sets the progress to 100 before leaving, so the view shows a finished timer.
        view?.updateEnterPinCountDownTimerView(100)
        view?.goToPreviousFragment()
    }

    /**
     * Chooses the request by operation. NONE and any other value send nothing.
     */
    private fun performOperationOnCheckIn(checkInId: Int, pin: String) {
        when (operation) {
            CheckInOperation.DISMISS, CheckInOperation.SNOOZE -> {
                presenterScope.launch {
                    // Status code sent to the server: 3 for snooze, 4 for dismiss
                    val checkInStatus = when (operation) {
                        CheckInOperation.SNOOZE -> 3
                        else -> 4
                    }
                    // Navigation happens only when the client exists and the call returns
                    // non-null. Otherwise the view stays, and failures reach onRequestFailed.
                    client?.doUpdateCheckInStatus(checkInId, checkInStatus, pin)?.also {
                        view?.goToSafetyButtonFragment(operation)
                    }
                }
            }
            CheckInOperation.DELETE -> {
                presenterScope.launch {
                    client?.doDeleteCheckIn(checkInId, pin)?.also {
                        val checkins = mAlarmApplication.getCachedResponse(GetAllSafetyButtonCheckInResponse::class.java)?.checkins
                        // The app returns to the safety button fragment when every cached check-in
                        // has this id, for example a cached list [5] when deleting 5. A list [5,
                        // 7], or no cached list, leads to the check-in list instead.
                        if (checkins != null && checkins.all { it.checkInId == checkInId })
                            view?.goToSafetyButtonFragment(operation)
                        else
                            view?.goToCheckInListFragment(checkInId, operation)
                    }
                }
            }
            CheckInOperation.EDIT -> {
                // Edit runs only when an edited model was passed in. The verified PIN is written
                // onto that model before it is sent.
                editedCheckIn?.also {
                    it.pin = pin
                    presenterScope.launch {
                        client?.doUpdateCheckIn(it)?.also {
                            view?.goToCheckInListFragment(checkInId, operation)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun createClient(): SafetyButtonClient {
        // The client gets this presenter as its third argument.
        return SafetyButtonClientImpl(mAlarmApplication, mRequestProcessor, this)
    }
}
