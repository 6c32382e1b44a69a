/*
 * Updates cached partition arming states from websocket events. The overrides give MessageHandler
 * the cached response type, request type and accepted event types. doProcessMessage finds the
 * arming-state item for the message's device id, records the "ew" and "clear" query values in the
 * bundle, and sets the item's state in place from the event type. isPolling reports whether that
 * item's id is among the partitions uberPollingManager is polling.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager
import java.util.Date

/**
 * Only uberPollingManager is kept as a property, for isPolling. The other arguments go to
 * MessageHandler, and the defaults build fresh managers when callers pass none.
 */
class PartitionMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    systemId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val uberPollingManager: UberPollingManager = AlarmUberPollingManager(),
) : MessageHandler<SecuritySystemListRequest, GetSecuritySystemListResponse>(
    appNetworkInterface,
    systemId,
    multiSystemAccessManager
) {
    override fun getCacheKey(): Class<GetSecuritySystemListResponse> {
        return GetSecuritySystemListResponse::class.java
    }

    override fun getRequestClass(): Class<SecuritySystemListRequest> {
        return SecuritySystemListRequest::class.java
    }

    /**
     * These four codes are the only ones the when in doProcessMessage maps to a state. Its else
     * branch covers any other code that reaches it.
     */
    override fun getValidEventTypes(): List<Int> {
        return listOf(
            EVENT_TYPE_DISARMED,
            EVENT_TYPE_ARMED_AWAY,
            EVENT_TYPE_ARMED_STAY,
            EVENT_TYPE_ARMED_NIGHT
        )
    }

    /**
     * A device counts as cached when the response has an arming-state item for its id. This uses
     * the same lookup doProcessMessage starts with.
     */
    override fun hasCachedDeviceWithId(
        deviceId: Int,
        cachedResponse: GetSecuritySystemListResponse
    ): Boolean {
        return cachedResponse.getArmingStateItemFromDeviceId(deviceId) != null
    }

    /**
     * Example: event 8 with extra data "clear=1&ew=5" puts "5" under "ew" and true under "clear".
     * It then empties the item's alarms, stamps the cancelable alarm's hide date with now, sets
     * DISARM and returns true. A device id with no item returns false before the bundle is
     * touched.
     */
    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetSecuritySystemListResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        val armingState = cachedResponse.getArmingStateItemFromDeviceId(message.deviceId)
            ?: return false

        // A "?" is prepended so the extra data is split in query-string form.
        val queryStrings = StringUtils.splitQueryParameters("?${message.qStringForExtraData}")
        // Only the exact value "1" clears: it sets the bundle flag and, on a disarm, clears the cached alarms below.
        val clear = queryStrings["clear"] == "1"
        // "ew" is copied as given, so it is null when absent, while "clear" is always written and
        // is false unless it was "1".
        with(extraDataForModelDelegates) {
            putString(KEY_EXTRA_DATA_ELAPSED_WAKE, queryStrings["ew"])
            putBoolean(KEY_EXTRA_DATA_CLEAR, clear)
        }

        val newState = when (val eventType = message.eventType) {
            // Alarms are cleared only on a disarm with clear set. Arming events never touch
            // alarmItems or the cancelable alarm.
            EVENT_TYPE_DISARMED -> {
                if (clear) {
                    armingState.alarmItems.clear()
                    cachedResponse.cancelableAlarm?.buttonsHideDateUtc = Date()
                }

                ArmingStateEnum.DISARM
            }

            EVENT_TYPE_ARMED_STAY -> ArmingStateEnum.ARM_STAY

            EVENT_TYPE_ARMED_AWAY -> ArmingStateEnum.ARM_AWAY

            EVENT_TYPE_ARMED_NIGHT -> ArmingStateEnum.ARM_NIGHT

            else -> {
                // Returning here leaves the arming state unchanged. The bundle values written
                // above stay in place.
                BaseLogger.w("Unexpected event type in ${this::class.java.canonicalName}")
                return false
            }
        }
        // The cached item is edited directly, so readers of the cached response see the new state
        // with no refetch.
        armingState.armingState = newState

        return true
    }

    override fun isPolling(deviceId: Int, response: GetSecuritySystemListResponse): Boolean {
        val armingStateItem = response?.getArmingStateItemFromDeviceId(deviceId)

        return if (armingStateItem != null) {
            // The check uses the arming item's own id, not the incoming deviceId. It is false when
            // no item matches.
            uberPollingManager.pollingPartitionIds.contains(armingStateItem.id)
        } else {
            false
        }
    }

    companion object {
        private const val EVENT_TYPE_DISARMED = 8
        private const val EVENT_TYPE_ARMED_STAY = 9
        private const val EVENT_TYPE_ARMED_AWAY = 10
        private const val EVENT_TYPE_ARMED_NIGHT = 113

        private const val KEY_EXTRA_DATA_ELAPSED_WAKE = "ew"
        private const val KEY_EXTRA_DATA_CLEAR = "clear"
    }
}
