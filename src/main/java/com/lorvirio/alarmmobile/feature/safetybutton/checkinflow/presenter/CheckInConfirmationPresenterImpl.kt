/*
 * Drives the check-in confirmation screen. On start it marks the user as no longer a first-time
 * check-in user, then reads the cached check-in response. If that response holds a check-in, the
 * view gets the scheduled date and the minutes allowed until a response is due. Pressing done
 * sends the view to the check-in requests list.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInConfirmationView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * The access manager, request processor and preference adapter default to new instances, so only
 * the application must be supplied.
 */
class CheckInConfirmationPresenterImpl(
    private val application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val preferenceAdapter: SafetyButtonPreferenceAdapter = SafetyButtonPreferenceAdapter(application)
) : AlarmPresenterImpl<CheckInConfirmationView, AlarmNoClient>(
    application,
    msaManager,
    requestProcessor
), CheckInConfirmationPresenter {

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    override fun onStart() {
        preferenceAdapter.setIsFirstTimeCheckInUserToFalse()
        // Nothing is shown when no response is cached, when it holds no check-in, or when no view
        // is attached. The scheduled time is parsed twice: once for the displayed date and once as
        // the start of the elapsed-minutes span.
        application.getCachedResponse(GetSafetyButtonCheckInResponse::class.java)?.let {
            it.checkin?.let { checkin ->
                view?.updateCheckInDate(
                    CheckInDateTimeUtils.parseServerDate(checkin.scheduledDateTime),
                    CheckInDateTimeUtils.computeElapsedMinutes(
                        CheckInDateTimeUtils.parseServerDate(checkin.scheduledDateTime),
                        CheckInDateTimeUtils.parseServerDate(checkin.responseDueBy),
                    )
                )
            }
        }
    }

    override fun onDoneButtonClicked() {
        view?.goToCheckInRequestsListFragment()
    }

}
