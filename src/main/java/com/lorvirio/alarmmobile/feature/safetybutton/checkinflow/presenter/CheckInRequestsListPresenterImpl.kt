/*
 * Drives the check-in requests list screen: on start it fetches all check-ins through the safety
 * button client and hands them to the view grouped. It also holds an inline alert state that
 * reports a create, edit or delete. List and button clicks are forwarded straight to view
 * navigation. When the screen is opened from a notification, an active alarm sends the user to the
 * dashboard, and a check-in missing from the list sends them to the safety button screen. An alert
 * stays set until checkInOpAcknowledge clears it.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.util.SafetyButtonAlarmHelper
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.extensions.ModelMapperExtensions
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInInlineAlertModel
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInRequestListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInRequestsListView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClientImpl
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.Date
import kotlinx.coroutines.launch

/**
 * State reads and updates go through the injected delegate, which starts with no inline alert;
 * checkInId and checkInOp are only consulted when loadCheckInRequests runs.
 */
class CheckInRequestsListPresenterImpl(
    val application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    stateDelegate: PresenterStateDelegate<CheckInRequestsListPresenterState> =
        PresenterStateDelegate(CheckInRequestsListPresenterState(CheckInInlineAlertModel.NoInlineAlert)),
    val alarmHelper: SafetyButtonAlarmHelper = SafetyButtonAlarmHelper(),
    val checkInId: Int? = null,
    val checkInOp: CheckInOperation = CheckInOperation.NONE
) : AlarmPresenterImpl<CheckInRequestsListView, SafetyButtonClient>(
    application,
    msaManager,
    requestProcessor
), CheckInRequestsListPresenter,
    PresenterState<CheckInRequestsListPresenterState> by stateDelegate {

    /**
     * Re-read from the application's response cache on every access; it is null when nothing is
     * cached, when the cached response has no check-in or scheduled time, or when parsing yields
     * null.
     */
    private val cachedCheckInDate: Date?
        get() = mAlarmApplication.getCachedResponse(GetSafetyButtonCheckInResponse::class.java)
            ?.checkin
            ?.scheduledDateTime
            ?.let { CheckInDateTimeUtils.parseServerDate(it) }

    override fun onStart() {
        loadCheckInRequests()
    }

    override fun onAddButtonClicked() {
        view?.goToCreateCheckInScreen()
    }

    override fun onCheckInOperation(operation: CheckInOperation) {
        // Only CREATE, EDIT and DELETE change the alert; every other operation leaves the current
        // state as it is.
        when (operation) {
            CheckInOperation.CREATE -> onCheckInAdded()
            CheckInOperation.EDIT -> onCheckInUpdated()
            CheckInOperation.DELETE -> onCheckInDeleted()
            else -> { /* no-op */ }
        }
    }

    override fun checkInOpAcknowledge() {
        // Replaces the whole state, so any alert set by onCheckInOperation is dropped.
        updateState { CheckInRequestsListPresenterState(CheckInInlineAlertModel.NoInlineAlert) }
    }

    override fun onCheckInRequestClicked(checkIn: CheckInRequestListItem) {
        view?.showCheckInOptions(checkIn)
    }

    override fun onEditButtonClicked(position: Int) {
        view?.goToEditCheckInScreen(position)
    }

    override fun onDeleteButtonClicked(position: Int) {
        view?.goToEnterPinFragment(position)
    }

    private fun onCheckInAdded() {
        // If no cached date is available the state is not touched, so an earlier alert stays in
        // place.
        cachedCheckInDate?.let { scheduledDateTime ->
            updateState {
                CheckInRequestsListPresenterState(
                    CheckInInlineAlertModel.CheckInAddedInlineAlert(scheduledDateTime)
                )
            }
        }
    }

    private fun onCheckInUpdated() {
        cachedCheckInDate?.let { scheduledDateTime ->
            updateState {
                CheckInRequestsListPresenterState(
                    CheckInInlineAlertModel.CheckInUpdatedInlineAlert(scheduledDateTime)
                )
            }
        }
    }

    private fun onCheckInDeleted() {
        // Unlike add and update, this alert needs no date, so it is set every time.
        updateState { CheckInRequestsListPresenterState(CheckInInlineAlertModel.CheckInDeletedInlineAlert) }
    }

    private fun loadCheckInRequests() {
        presenterScope.launch {
            // If there is no client or the call yields null, neither the list nor any navigation
            // changes.
            client?.doGetAllCheckIns()?.let { checkinResponse ->
                when (checkInOp) {
                    CheckInOperation.VIEW_FROM_NOTIFICATION -> {
                        // An active alarm takes priority over showing the check-in that the
                        // notification referred to.
                        if (alarmHelper.isActiveAlarm(application))
                            view?.goToDashboard()
                        else {
                            // For example, if checkInId is 7 and no fetched check-in has id 7, the
                            // list is not shown and the user is redirected instead.
                            if (checkinResponse.checkins.any { it.checkInId == checkInId }) {
                                view?.updateCheckInsList(
                                    with(ModelMapperExtensions) { checkinResponse.checkins.getGroupedCheckInList() }
                                )
                            } else {
                                view?.goToSafetyButtonScreen(true)
                                view?.showCheckInNoLongerAvailable()
                            }
                        }
                    }

                    else -> view?.updateCheckInsList(
                        with(ModelMapperExtensions) {
                            checkinResponse.checkins.getGroupedCheckInList()
                        }
                    )
                }
            }
        }
    }

    /**
     * Passes this presenter to the client, together with the application and request processor
     * held by the base class.
     */
    override fun createClient(): SafetyButtonClient {
        return SafetyButtonClientImpl(mAlarmApplication, mRequestProcessor, this)
    }
}
