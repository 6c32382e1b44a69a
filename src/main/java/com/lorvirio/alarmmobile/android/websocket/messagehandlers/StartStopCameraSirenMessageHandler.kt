package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.request.GetAllSirenDevicesRequest
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.CameraSirenInfoDTO
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.GetAllSirenDeviceResponse
import com.lorvirio.alarmmobile.android.util.splitQueryString
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * This message handler class is used to update siren status of live camera
 */
open class StartStopCameraSirenMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    systemId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: ModelDelegatesUpdater<GetAllSirenDeviceResponse> = ModelDelegatesUpdater(appNetworkInterface)
) : MessageHandler<GetAllSirenDevicesRequest, GetAllSirenDeviceResponse>(
    appNetworkInterface = appNetworkInterface,
    systemId = systemId,
    multiSystemAccessManager = multiSystemAccessManager,
    modelDelegatesUpdater = modelDelegatesUpdater
) {

    override fun getRequestClass(): Class<GetAllSirenDevicesRequest> {
        return GetAllSirenDevicesRequest::class.java
    }

    override fun getCacheKey(): Class<GetAllSirenDeviceResponse> {
        return GetAllSirenDeviceResponse::class.java
    }

    override fun getValidEventTypes(): List<Int> {
        return listOf(SIREN_ACTIVATED, SIREN_STOPPED)
    }

    override fun isPolling(deviceId: Int, response: GetAllSirenDeviceResponse): Boolean {
        return false
    }

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetAllSirenDeviceResponse): Boolean {
        // A null siren list counts as having no such device.
        return cachedResponse.camerasSirenInfo?.any { it.deviceId == deviceId } ?: false
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetAllSirenDeviceResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        val qStringForExtraData = message.qStringForExtraData
        // The method returns here before any siren flag is touched.
        if (qStringForExtraData == null) {
            BaseLogger.w("No qStringForExtraData passed with siren message")
            return false
        }

        // Every siren's actualUpdate flag is cleared first, so afterwards only the siren this
        // message targets is flagged. If that siren is not cached, all flags stay cleared and
        // false is returned.
        cachedResponse.camerasSirenInfo?.forEach {
            it.actualUpdate = false
        }
        val sirenUpdate = cachedResponse.camerasSirenInfo?.firstOrNull { it.deviceId == message.deviceId } ?: return false

        return updateCachedSiren(sirenUpdate, message)
    }

    private fun updateCachedSiren(sirenUpdate: CameraSirenInfoDTO, message: SocketMessage.WebSocketMessage): Boolean {
        val socketExtraData = extractExtraData(message)

        when (message.eventType) {
            SIREN_ACTIVATED, SIREN_STOPPED -> {
                // This is null when "etutc" is absent or the query string is empty.
                sirenUpdate.timestampEndUtc = socketExtraData?.get("etutc")
                // Event 394 sets the siren active and 395 sets it inactive.
                sirenUpdate.active = message.eventType == SIREN_ACTIVATED
                sirenUpdate.actualUpdate = true
            }
            else -> {
                BaseLogger.w("Unexpected event type in ${this.javaClass.canonicalName}")
                return false
            }
        }
        return true
    }

    private fun extractExtraData(message: SocketMessage.WebSocketMessage): Map<String, String>? {
        val qStringForExtraData = message.qStringForExtraData
        // An empty query string gives null, not an empty map.
        if (qStringForExtraData?.isNotEmpty() == true) {
            return qStringForExtraData.splitQueryString()
        }
        return null
    }

    companion object {
        // Camera siren event types
        private const val SIREN_ACTIVATED = 394
        private const val SIREN_STOPPED = 395
    }
}
