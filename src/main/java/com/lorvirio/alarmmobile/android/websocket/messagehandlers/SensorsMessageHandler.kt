/*
 * Applies sensor events from the socket to a cached list of sensor statuses. It changes the
 * matching item directly instead of requesting new data. The request class, cache key and three
 * accepted event types tie this handler to the sensor list. hasCachedDeviceWithId reports whether
 * a device is in that list. doProcessMessage finds the device, then updateSensor sets its status
 * code from the event type and its status text from the message's query string. isPolling reports
 * false for every device.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

import java.util.Locale

/**
 * This message handler class is used to update the status of sensor devices.
 */
class SensorsMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    systemId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MessageHandler<GetSensorStatusItemListRequest, GetSensorStatusItemListResponse>(
    appNetworkInterface = appNetworkInterface,
    systemId = systemId,
    multiSystemAccessManager = multiSystemAccessManager
) {

    override fun getRequestClass(): Class<GetSensorStatusItemListRequest> {
        return GetSensorStatusItemListRequest::class.java
    }

    override fun getCacheKey(): Class<GetSensorStatusItemListResponse> {
        return GetSensorStatusItemListResponse::class.java
    }

    /**
     * updateSensor switches on these same three constants. A type added here without a branch
     * there makes updateSensor log a warning and return false.
     */
    override fun getValidEventTypes(): List<Int> {
        return listOf(SOUND_REPORTS_TO_OPEN, SOUND_REPORTS_TO_CLOSED, SOUND_REPORTS_TO_TAMPER)
    }

    override fun hasCachedDeviceWithId(
        deviceId: Int,
        cachedResponse: GetSensorStatusItemListResponse
    ): Boolean {
        // Matches by id across the whole cached list, so an empty list gives false.
        return cachedResponse.sensors.any { it.id == deviceId }
    }

    /**
     * Returns false and changes nothing when the device is not in the cached list or the message
     * has no query string. Otherwise updateSensor decides the result.
     */
    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetSensorStatusItemListResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // The item found here is changed directly by updateSensor; no new request is sent.
        val sensorUpdate = cachedResponse.sensors.firstOrNull { it.id == message.deviceId } ?: return false
        val qStringForExtraData = message.qStringForExtraData
        if (qStringForExtraData == null) {
            BaseLogger.w("No qStringForExtraData passed with sensor message")
            return false
        }

        return updateSensor(
            sensorUpdate, message.eventType, message.qStringForExtraData.orEmpty()
        )
    }

    /**
     * Returns the openClosedStatusWord parameter of the query string.
     */
    private fun getDeviceStatusText(qString: String?): String? {
        // A null query string gives null. Otherwise the value of the openClosedStatusWord key is
        // read, and a missing or null entry also gives null.
        if (qString == null) return null

        val queryParams = StringUtils.splitQueryParameters("?$qString")
        return queryParams["openClosedStatusWord"] as String?
    }

    /**
     * Returns a boolean value whether the sensor was successfully updated.
     */
    private fun updateSensor(sensorStatusItem: SensorStatusItem, eventType: Int, qString: String): Boolean {
        // OPEN and TAMPER both map to status 3, and CLOSED maps to 2. Any other type logs a
        // warning and returns false before any field is written.
        sensorStatusItem.deviceStatus = when (eventType) {
            SOUND_REPORTS_TO_OPEN -> 3
            SOUND_REPORTS_TO_CLOSED -> 2
            SOUND_REPORTS_TO_TAMPER -> 3
            else -> {
                BaseLogger.w(
                    "Unexpected event type in ${SensorsMessageHandler::class.java.canonicalName}"
                )
                return false
            }
        }
        // Only the first character is title-cased, so a word "open" becomes "Open" and "Closed"
        // stays as it is. deviceStatus was already assigned above, so when the word is missing and
        // this returns false, the item still keeps its new status code.
        val deviceStatusText = getDeviceStatusText(qString)
            ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            ?: run {
                BaseLogger.w("Unable to parse device status text from qString")
                return false
            }

        // The text is written only after both the status code and the word were found.
        sensorStatusItem.primaryDeviceStatusText = deviceStatusText
        return true
    }

    override fun isPolling(deviceId: Int, response: GetSensorStatusItemListResponse): Boolean {
        // Polling is not implemented
        return false
    }

    companion object {
        private const val SOUND_REPORTS_TO_OPEN = 15
        private const val SOUND_REPORTS_TO_CLOSED = 0
        private const val SOUND_REPORTS_TO_TAMPER = 100
    }
}
