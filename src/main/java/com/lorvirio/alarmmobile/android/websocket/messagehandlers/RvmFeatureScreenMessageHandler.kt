package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request.GetRulesArmingStateRequest
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetRulesArmingStateResponse
import com.lorvirio.alarmmobile.android.permission.CameraArmingPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * This message handler is used to update rules and video management features access level
 *
 * When property changes are reported, we are just invalidating the cache and sending a new request to pick up the changes. The cached response that is used in this method is not relevant.
 */
class RvmFeatureScreenMessageHandler(
    alarmApplication: AlarmApplication,
    systemId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MessageHandler<GetRulesArmingStateRequest, GetRulesArmingStateResponse>(
    alarmApplication,
    systemId,
    multiSystemAccessManager
) {
    override fun getValidEventTypes(): List<Int> {
        // The only event type this handler accepts.
        return listOf(608)
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetRulesArmingStateResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // The cached response is not edited here; the cache is dropped and the rules arming state
        // is fetched again. False is returned because nothing in the cached response was changed.
        invalidateCacheAndMakeNewRequest(request, permissionsChecker)
        return false
    }

    /**
     * Property initializers run when the handler is constructed, so the checker and request are
     * built once and reused for every message.
     */
    private val permissionsChecker = CameraArmingPermissionChecker()
    /**
     * Tied to the systemId given at construction.
     */
    private val request = GetRulesArmingStateRequest(systemId)

    override fun getRequestClass(): Class<GetRulesArmingStateRequest> {
        return GetRulesArmingStateRequest::class.java
    }

    override fun getCacheKey(): Class<GetRulesArmingStateResponse> {
        return GetRulesArmingStateResponse::class.java
    }

    /**
     * We always return true, because there is only one cached rules / RVM state per system
     *
     * @return true
     */
    override fun hasCachedDeviceWithId(
        deviceId: Int,
        cachedResponse: GetRulesArmingStateResponse
    ): Boolean {
        return true
    }

    override fun isPolling(deviceId: Int, response: GetRulesArmingStateResponse): Boolean {
        return false
    }
}
