/*
 * Handles websocket messages for safety-button alarm events by filling a cached
 * NoonlightAlarmEvent from the message's extra-data query string. The base MessageHandler receives
 * its event types, cache key and request class from the overrides here. doProcessMessage parses
 * the message and then hands the event to updateCacheIfNecessary, which compares it with the first
 * cached account-status item. When the event ends that alarm, it sets the item's status, drops the
 * cached alarm-creation response, stops location updates and notifies the safety button widget.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.websockets

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.location.NoonlightLocationUpdatesManager
import com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions.signalsEndForAlarm
import com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions.getStatusForCurrentAlarm
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.request.NoonlightNullRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.NoonlightAlarmEvent
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetEventEnum
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetUpdateIntentDelegate
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.CreateSafetyButtonAlarmResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonWebsocketEventType
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.IBaseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.NullResponseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

class NoonlightMessageHandler(private val alarmApplication: AlarmApplication,
                              deviceId: Int,
                              multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                              modelDelegatesUpdater: IBaseModelDelegatesUpdater<NoonlightAlarmEvent> = NullResponseModelDelegatesUpdater(alarmApplication, NoonlightAlarmEvent()))
    : MessageHandler<NoonlightNullRequest, NoonlightAlarmEvent>(alarmApplication,
        deviceId,
        multiSystemAccessManager,
        modelDelegatesUpdater) {

    companion object

    /**
     * Holds the event-type strings of every SafetyButtonWebsocketEventType entry, built once per
     * handler and returned as the accepted types.
     */
    private val safetyButtonEventTypes = SafetyButtonWebsocketEventType.entries.map {
        it.eventType
    }

    override fun getValidEventTypes() = safetyButtonEventTypes

    override fun getCacheKey() = NoonlightAlarmEvent::class.java

    override fun getRequestClass() = NoonlightNullRequest::class.java

    /**
     * This handler never reports polling for any device or response.
     */
    override fun isPolling(deviceId: Int, response: NoonlightAlarmEvent) = false

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: NoonlightAlarmEvent, extraDataForModelDelegates: Bundle): Boolean {
        // An unrecognized event type returns false before the cached event is touched.
        val eventType = SafetyButtonWebsocketEventType.getValueByEventType(message.eventType) ?: return false
        // A leading "?" is added so the extra data is parsed in query-string form, and the fields
        // below are read from the resulting map by key.
        val queryValues = StringUtils.splitQueryParameters("?${message.qStringForExtraData}")
        with (cachedResponse) {
            this.eventType = eventType
            // Every field is overwritten on each message, so values from an earlier event never
            // survive. Missing or non-numeric values fall back to "" or -1; for example, a
            // checkinId of "x" fails toIntOrNull and gives -1.
            alarmId = queryValues["AlarmId"] ?: ""
            noonlightAlarmId = queryValues["SafetyButtonAlarmId"]?.toIntOrNull() ?: -1

            checkInId = queryValues["checkinId"]?.toIntOrNull() ?: -1
            // The customer id is accepted under either key casing, and the lowercase form is tried
            // first.
            customerId = queryValues["safetyButtonCustomerId"]?.toIntOrNull() ?: queryValues["SafetyButtonCustomerId"]?.toIntOrNull() ?: -1
        }
        // The cache is checked only after all fields are set, because the end-of-alarm test reads
        // them.
        updateCacheIfNecessary(cachedResponse)
        return true
    }

    private fun updateCacheIfNecessary(event: NoonlightAlarmEvent) {
        // Only the first cached status item is treated as the current alarm, and a missing list or
        // an empty list leaves currentAlarm null.
        val currentAlarmList = appNetworkInterface.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)
        val currentAlarm = currentAlarmList?.items?.firstOrNull()

        if (event.signalsEndForAlarm(currentAlarm)) {
            // The item is matched by alarmId, or by noonlightAlarmId when a current alarm exists;
            // if no item matches, no status is changed, but the steps that follow still run.
            currentAlarmList?.items?.firstOrNull {
                (it.alarmId == currentAlarm?.alarmId || currentAlarm != null && it.noonlightAlarmId == currentAlarm.noonlightAlarmId)
            }?.alarmStatus = event.getStatusForCurrentAlarm(currentAlarm)

            // Clear the cached CreateSafetyButtonAlarmResponse
            appNetworkInterface.clearCachedResponse(CreateSafetyButtonAlarmResponse::class.java)

            // Location updates stop because the alarm has ended.
            NoonlightLocationUpdatesManager.getInstance(appNetworkInterface).stopLocationService()


            // Update the Safety Button Widget
            SafetyButtonWidgetUpdateIntentDelegate().sendWidgetBroadcastIntent(alarmApplication.context,
                    SafetyButtonWidgetEventEnum.SAFETY_BUTTON_ALARM_CANCELED)
        }
    }

    /**
     * Any device id is accepted for this cached response.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: NoonlightAlarmEvent) = true
}
