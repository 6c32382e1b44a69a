/*
 * Keeps the cached water list in step with socket events for water sensors. The handler states
 * which event types it accepts, which cached response and request classes it works on, and how to
 * find a sensor in that response. When a message arrives, doProcessMessage looks up the sensor by
 * device id in waterSensorsList and rewrites its waterStatus in place on the cached object.
 * isPolling always answers false for sensors.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.water.webservice.request.GetWaterListRequest
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterSensorItem
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * Handles WebSocket messages regarding water sensor events. The water status of the cached sensor is set based on
 * the value of the message.event_type.
 */
class WaterSensorsMessageHandler(appNetworkInterface: AppNetworkInterface,
                                 systemId: Int,
                                 multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager())
    : MessageHandler<GetWaterListRequest, GetWaterListResponse>(appNetworkInterface, systemId, multiSystemAccessManager) {

    /**
     * Only these two event types are accepted; doProcessMessage maps each one to a status value
     * and treats any other type as unexpected.
     */
    override fun getValidEventTypes(): List<Int> {
        return listOf(15,
                        0)
    }

    override fun getCacheKey(): Class<GetWaterListResponse> {
        return GetWaterListResponse::class.java
    }

    override fun getRequestClass(): Class<GetWaterListRequest> {
        return GetWaterListRequest::class.java
    }

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetWaterListResponse): Boolean {
        // True when any sensor in the cached list has the same id; an empty list gives false.
        return cachedResponse.waterSensorsList.any { it.id == deviceId }
    }

    override fun isPolling(deviceId: Int, response: GetWaterListResponse): Boolean {
        return false
    }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetWaterListResponse,
                                  extraDataForModelDelegates: Bundle): Boolean {
        // Takes the first sensor whose id equals the message device id; the item is changed in
        // place, so the cached response reflects the update without a new response being built.
        val waterSensorItem: WaterSensorItem? = cachedResponse.waterSensorsList.find { it.id == message.deviceId }
        if (waterSensorItem != null) {
            // Event type 15 sets status 3 and event type 0 sets status 2; for example, a message
            // with eventType 0 for a cached sensor leaves its waterStatus at 2 and returns true.
            when (message.eventType) {
                15 -> {
                    waterSensorItem.waterStatus = 3
                }
                0 -> {
                    waterSensorItem.waterStatus = 2
                }
                else -> {
                    BaseLogger.w("Unexpected event type in " + WaterSensorsMessageHandler::class.java.canonicalName)
                    return false
                }
            }
            return true
        } else {
            // No cached sensor has this id, so nothing is changed and false is returned.
            return false
        }
    }

}
