/*
 * Accepts a single event type and, for a device that the cached security system list can resolve
 * through getArmingStateItemFromDeviceId, writes a boolean flag into the shared extras bundle. The
 * cached response is read only for that lookup and is never modified, and isPolling always answers
 * false.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * Handles wrong pin code websocket messages. Rather than updating the models, we simply flag the wrong pin code
 * in the extra data bundle so that any model delegate can consume it and display the warning popup.
 */
class WrongPinCodeMessageHandler(appNetworkInterface: AppNetworkInterface,
                                systemId: Int,
                                multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager())
        : MessageHandler<SecuritySystemListRequest, GetSecuritySystemListResponse>(appNetworkInterface, systemId, multiSystemAccessManager) {


    override fun getValidEventTypes(): List<Int> {
        return listOf(398)
    }

    override fun getCacheKey(): Class<GetSecuritySystemListResponse> {
        return GetSecuritySystemListResponse::class.java
    }

    override fun getRequestClass(): Class<SecuritySystemListRequest> {
        return SecuritySystemListRequest::class.java
    }


    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetSecuritySystemListResponse): Boolean {
        // True when the cached security system list resolves the device id to an arming state
        // item; a null result means the device is not in the cache.
        return cachedResponse.getArmingStateItemFromDeviceId(deviceId) != null
    }

    override fun isPolling(deviceId: Int, response: GetSecuritySystemListResponse): Boolean {
        return false
    }

    /**
     * Ignores the message contents and the cached response; every call sets the same key to true
     * and returns true, so repeated messages leave the bundle as it was after the first.
     */
    override fun doProcessMessage(message: SocketMessage.WebSocketMessage,
                                  cachedResponse: GetSecuritySystemListResponse,
                                  extraDataForModelDelegates: Bundle): Boolean {
        // This key string is the only link to whatever reads the bundle, so it must stay in step
        // with the reading side.
        extraDataForModelDelegates.putBoolean("EXTRA_IS_WRONG_USER_PIN", true)
        return true
    }

    companion object
}
