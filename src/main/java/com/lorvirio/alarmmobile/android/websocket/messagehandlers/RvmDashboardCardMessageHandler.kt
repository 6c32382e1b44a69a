/*
 * Handles websocket event 608 by refreshing customer arming state rather than editing it in place.
 * The message contents and cached response are ignored. doProcessMessage calls
 * invalidateCacheAndMakeNewRequest with a request and permission checker built once per handler,
 * then returns false. Every cached response counts as holding the device, and isPolling is always
 * false.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request.GetCustomerArmingStateRequest
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetCustomerArmingStateResponse
import com.lorvirio.alarmmobile.android.permission.CameraArmingPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

class RvmDashboardCardMessageHandler(
    alarmApplication: AlarmApplication,
    systemId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MessageHandler<GetCustomerArmingStateRequest, GetCustomerArmingStateResponse>(
    alarmApplication,
    systemId,
    multiSystemAccessManager
) {

    /**
     * These values are created once per handler instance. The getters return the same objects on
     * every call.
     */
    private val validEventTypes = listOf(608)
    private val cacheKey = GetCustomerArmingStateResponse::class.java
    private val requestClass = GetCustomerArmingStateRequest::class.java

    private val permissionsChecker = CameraArmingPermissionChecker()
    /**
     * The request is bound to the systemId given at construction and reused for every refresh.
     */
    private val request = GetCustomerArmingStateRequest(systemId)

    override fun getValidEventTypes(): List<Int> = validEventTypes

    override fun getCacheKey(): Class<GetCustomerArmingStateResponse> = cacheKey

    override fun getRequestClass(): Class<GetCustomerArmingStateRequest> = requestClass

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetCustomerArmingStateResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // Each accepted event triggers a new request, and the request and permission checker are
        // passed to the base class for this.
        invalidateCacheAndMakeNewRequest(request, permissionsChecker)

        // False is returned because the cached response was not changed here. Fresh data comes
        // from the request instead.
        return false
    }

    /**
     * Any device id is accepted, since the message is only a signal to refetch.
     */
    override fun hasCachedDeviceWithId(
        deviceId: Int,
        cachedResponse: GetCustomerArmingStateResponse
    ): Boolean {
        return true
    }

    override fun isPolling(deviceId: Int, response: GetCustomerArmingStateResponse): Boolean {
        return false
    }
}
