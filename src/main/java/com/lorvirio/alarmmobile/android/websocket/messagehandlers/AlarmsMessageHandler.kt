/*
 * Handles websocket messages for alarm-related event types. It marks the model delegate extras as
 * an active alarm and then calls invalidateCacheAndMakeNewRequest for the security system list,
 * using a SecuritySystemListRequest. No request is made while AlarmModeHelperImpl reports a
 * cancel-verify in progress. The class and getRequest are open, so a subclass can change the
 * request that gets sent while keeping this flow.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.auth.permission.MobileWebServicesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

open class AlarmsMessageHandler constructor(
    appNetworkInterface: AppNetworkInterface,
    deviceId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: ModelDelegatesUpdater<GetSecuritySystemListResponse> =
            ModelDelegatesUpdater(appNetworkInterface)
) : MessageHandler<SecuritySystemListRequest, GetSecuritySystemListResponse>(
    appNetworkInterface, deviceId, multiSystemAccessManager, modelDelegatesUpdater) {

    /**
     * This runs during construction. It is safe here because getEventTypes uses only constants and
     * reads no other field.
     */
    private val validEventTypes = getEventTypes()
    private val cacheKey = GetSecuritySystemListResponse::class.java
    private val requestClass = SecuritySystemListRequest::class.java
    private val permissionsChecker: PermissionsChecker = MobileWebServicesReadPermissionChecker()

    override fun getValidEventTypes(): List<Int> {
        return validEventTypes
    }

    override fun getCacheKey(): Class<GetSecuritySystemListResponse> {
        return cacheKey
    }

    override fun getRequestClass(): Class<SecuritySystemListRequest> {
        return requestClass
    }

    /**
     * Subclasses override this to send a different request. The arguments pass the inherited
     * customerId with the literal values true and 2.
     */
    protected open fun getRequest(): SecuritySystemListRequest {
        return SecuritySystemListRequest(customerId, true, 2)
    }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage,
                             cachedResponse: GetSecuritySystemListResponse,
                             extraDataForModelDelegates: Bundle): Boolean {
        // The extra is set before the cancel-verify check, so the bundle carries it even when the
        // method returns false.
        extraDataForModelDelegates.putBoolean("EXTRA_IS_ACTIVE_ALARM", true)

        if (AlarmModeHelperImpl.isDoingCancelVerify()) {
            // Returns false without sending a request while a cancel-verify is in progress.
            return false
        }

        // The request is built here on each message, so customerId is read at that time.
        invalidateCacheAndMakeNewRequest(getRequest(), permissionsChecker)
        return true
    }

    private fun getEventTypes(): List<Int> {
        // A set removes duplicates, and mutableSetOf keeps insertion order. The two values added
        // next come last, so the result is a list of 12 codes.
        val types = mutableSetOf(1, 3, 17, 22, 24, 200, 201, 202, 238, 255)

        types.addAll(listOf(73, 203))

        return types.toList()
    }

    override fun isPolling(deviceId: Int, response: GetSecuritySystemListResponse): Boolean {
        return false
    }

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetSecuritySystemListResponse): Boolean {
        return true
    }

    companion object

}
