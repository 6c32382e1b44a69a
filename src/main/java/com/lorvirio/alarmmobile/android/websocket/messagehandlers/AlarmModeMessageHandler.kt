/*
 * Reacts to websocket messages during an alarm by scheduling a throttled refresh of alarm
 * assessment data and by recording the dates of pending-upload events. When doProcessMessage finds
 * the system in alarm, alarm mode enabled and no request already scheduled, it sets the scheduled
 * flag in AlarmModeHelperImpl and feeds the cooldown debouncer. When the debouncer fires, it
 * clears that flag and calls invalidateCacheAndMakeNewRequest with a fresh
 * GetAlarmAssessmentInfoRequest. The scheduled flag is state shared through AlarmModeHelperImpl.
 * Setting it before debouncing stops later messages from queuing again until onDebounced clears
 * it.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.activityhistory.isPendingUploadEvent
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.permission.AlarmModeReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoResponse
import com.lorvirio.alarmmobile.android.util.CooldownDebouncer
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

class AlarmModeMessageHandler constructor(
    alarmApplication: AlarmApplication,
    deviceId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: ModelDelegatesUpdater<GetAlarmAssessmentInfoResponse> = ModelDelegatesUpdater(alarmApplication),
    private val alarmStatus: AlarmStatusProvider = ApplicationAlarmStatus)
    : MessageHandler<GetAlarmAssessmentInfoRequest, GetAlarmAssessmentInfoResponse>(
    alarmApplication, deviceId, multiSystemAccessManager, modelDelegatesUpdater) {
    private val cacheKey = GetAlarmAssessmentInfoResponse::class.java
    private val requestClass = GetAlarmAssessmentInfoRequest::class.java
    private val permissionsChecker = AlarmModeReadPermissionChecker()
    /**
     * The Int value carries no meaning, since doProcessMessage always passes 1; only the timing
     * matters. The listener is run through a UiThreadHandler, with the 15000L cooldown given as
     * the last argument.
     */
    private val messageDebouncer = CooldownDebouncer<Int>(
                UiThreadHandler(), object : Debouncer.DebouncerListener<Int> {
                override fun onDebounced(integer: Int) {
                    // The flag is cleared before the request is sent, so a message that arrives
                    // from now on can schedule the next refresh.
                    AlarmModeHelperImpl.setRequestScheduled(false)
                    // getRequest is called when the debouncer fires, so the alarm mode start time
                    // is read then, not when the message arrived.
                    invalidateCacheAndMakeNewRequest(getRequest(), permissionsChecker)
                    AlarmLogger.dropBreadCrumb("Sending GetAlarmAssessmentInfoRequest from websocket message.")
                }

                override fun onDebounceValueScheduled(integer: Int) {}
            }, 15000L)

    override fun getValidEventTypes(): List<Int> {
        // A null list from the helper becomes an empty list, so this handler reports no valid
        // event types instead of returning null.
        return AlarmModeHelperImpl.getAlarmModeAllowedEventTypes() ?: ArrayList()
    }

    override fun getCacheKey(): Class<GetAlarmAssessmentInfoResponse> {
        return cacheKey
    }

    override fun getRequestClass(): Class<GetAlarmAssessmentInfoRequest> {
        return requestClass
    }

    private fun getRequest(): GetAlarmAssessmentInfoRequest {
        // Combines the inherited customerId with the current alarm mode start time.
        return GetAlarmAssessmentInfoRequest(customerId, AlarmModeHelperImpl.getAlarmModeStartTime())
    }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage,
                                  cachedResponse: GetAlarmAssessmentInfoResponse,
                                  extraDataForModelDelegates: Bundle): Boolean {
        // Suppose the system is in alarm, alarm mode is on and nothing is scheduled: the flag is
        // set and the debouncer is fed. A second message before onDebounced runs then finds the
        // flag set and skips this block.
        if (shouldUpdate()) {
            AlarmModeHelperImpl.setRequestScheduled(true)
            messageDebouncer.debounce(1)
        }

        // This check does not depend on shouldUpdate, so pending-upload dates are recorded even
        // when no refresh is scheduled.
        if (message.eventType.isPendingUploadEvent()) {
            val eventDate = message.eventDateUtc
            // A message with no event date is skipped.
            if (eventDate != null) AlarmModeHelperImpl.addPendingUpload(eventDate)
        }

        return true
    }

    private fun shouldUpdate(): Boolean {
        // All three conditions must hold; the last one keeps a single refresh pending at a time.
        return alarmStatus.isInAlarm &&
                Utils.isAlarmModeEnabled() &&
                !AlarmModeHelperImpl.isRequestScheduled()
    }

    override fun isPolling(deviceId: Int, response: GetAlarmAssessmentInfoResponse): Boolean {
        return false
    }

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetAlarmAssessmentInfoResponse): Boolean {
        return true
    }

    companion object

}
