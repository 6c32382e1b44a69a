/*
 * Refreshes the alarm mode device locations data when websocket event 623 arrives, instead of
 * editing the cached response. While the app is in alarm and the feature is enabled, each message
 * feeds a 15-second cooldown debouncer running on a UI thread handler. When the debouncer fires,
 * the cache is invalidated and a new request from getRequest is sent with the write permission
 * checker.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.permissions.AlarmModeDeviceLocationWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmModeDeviceLocationsRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmModeDeviceLocationsResponse
import com.lorvirio.alarmmobile.android.util.CooldownDebouncer
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

/**
 * Handles websocket messages for Alarm Mode : Device Locations
 */
open class AlarmModeDeviceLocationMessageHandler(appNetworkInterface: AppNetworkInterface,
                                                 customerId: Int,
                                                 private val alarmStatus : AlarmStatusProvider = ApplicationAlarmStatus,
                                                 multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager())
    : MessageHandler<GetAlarmModeDeviceLocationsRequest, GetAlarmModeDeviceLocationsResponse>(appNetworkInterface, customerId, multiSystemAccessManager) {

    override fun getValidEventTypes(): List<Int> = listOf(
                623)

    override fun getCacheKey(): Class<GetAlarmModeDeviceLocationsResponse> = GetAlarmModeDeviceLocationsResponse::class.java

    override fun getRequestClass(): Class<GetAlarmModeDeviceLocationsRequest> = GetAlarmModeDeviceLocationsRequest::class.java

    /**
     * Open so subclasses can supply a different request; the default asks for the locations of
     * this handler's customer id.
     */
    protected open fun getRequest(): GetAlarmModeDeviceLocationsRequest {
        return GetAlarmModeDeviceLocationsRequest(customerId)
    }

    /**
     * Returns true when a refresh was scheduled, and false when the app is not in alarm or the
     * feature is off. The cached response and the bundle are not used.
     */
    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetAlarmModeDeviceLocationsResponse, extraDataForModelDelegates: Bundle): Boolean {

        if(alarmStatus.isInAlarm && Utils.isAlarmModeDeviceLocationEnabled()) {

            // Refresh at most once per 15 second cooldown, however many messages arrive
            messageDebouncer.debounce(1)

           return true
        }

        return false
    }

    private val permissionsChecker = AlarmModeDeviceLocationWritePermissionChecker()

    /**
     * The debounced value is always 1 and is never read, so only the timing matters. onDebounced
     * does the invalidate-and-request step and leaves a breadcrumb.
     */
    private val messageDebouncer = CooldownDebouncer<Int?>(UiThreadHandler(), object : Debouncer.DebouncerListener<Int?> {
        // Scheduling needs no work; the refresh happens only in onDebounced.
        override fun onDebounceValueScheduled(newValue: Int?) {}

        override fun onDebounced(value: Int?) {
            invalidateCacheAndMakeNewRequest(getRequest(), permissionsChecker)
            AlarmLogger.dropBreadCrumb("Sending GetAlarmModeDeviceLocationsRequest from websocket message.")
        }
    }, 15000)
    
    /**
     * Always true whatever the id, because this handler refetches the whole response rather than
     * updating one cached device.
     */
    override fun hasCachedDeviceWithId(cachedReaderWithId: Int, cachedResponse: GetAlarmModeDeviceLocationsResponse): Boolean {
        return true
    }

    /**
     * Always false, since no polling state is tracked for device locations here.
     */
    override fun isPolling(cachedId: Int, response: GetAlarmModeDeviceLocationsResponse): Boolean {
        return false
    }

    companion object

}
