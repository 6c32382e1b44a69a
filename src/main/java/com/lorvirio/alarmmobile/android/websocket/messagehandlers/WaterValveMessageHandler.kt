/*
 * Does for water meter valves what the sensor handler does for sensors: it reads and writes
 * waterMeterValvesList of the same cached water list response, with the same request and cache
 * classes and the same two accepted event types. Unlike the sensor handler, it asks the injected
 * UberPollingManager which valve ids are being polled, so isPolling depends on shared polling
 * state kept outside this class. doProcessMessage finds the valve by device id and sets its
 * waterStatus in place on the cached object.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.water.webservice.request.GetWaterListRequest
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class WaterValveMessageHandler(appNetworkInterface: AppNetworkInterface,
                               systemId: Int,
                               multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                               private val uberPollingManager: UberPollingManager = AlarmUberPollingManager()) :
        MessageHandler<GetWaterListRequest, GetWaterListResponse>(appNetworkInterface, systemId, multiSystemAccessManager) {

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
        // True when any valve in the cached list has the message device id; an empty valve list
        // gives false.
        return cachedResponse.waterMeterValvesList.any { it.id == deviceId }
    }

    override fun isPolling(deviceId: Int, response: GetWaterListResponse): Boolean {
        // Membership test against the polling id collection, fetched again on every call rather
        // than stored in this class.
        return deviceId in uberPollingManager.getPollingWaterValveIds()
    }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetWaterListResponse,
                                  extraDataForModelDelegates: Bundle): Boolean {
        val waterMeterValveItem: WaterMeterValveItem? = cachedResponse.waterMeterValvesList
                .find { message.deviceId == it.id }
        if (waterMeterValveItem != null) {
            // Same mapping as for sensors: 15 sets status 3 and 0 sets status 2; for example,
            // eventType 15 for cached valve id 8 leaves that valve at status 3 and returns true.
            when (message.eventType) {
                15 -> {
                    waterMeterValveItem.waterStatus = 3
                }
                0 -> {
                    waterMeterValveItem.waterStatus = 2
                }
                else -> {
                    // Any other type leaves the valve untouched, logs a warning naming this class
                    // and reports false.
                    BaseLogger.w("Unexpected event type in " + WaterValveMessageHandler::class.java.canonicalName)
                    return false
                }
            }
            return true
        } else {
            return false
        }
    }


}
