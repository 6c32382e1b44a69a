/*
 * Applies access control websocket events to the cached readers list response. The MessageHandler
 * base class supplies the message and the cached GetReadersListResponse, keyed by its class. This
 * handler finds the reader by device id and rewrites its status in place. Whether a reader is
 * being polled comes from the injected polling manager, not from the response.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * Handle websocket events for access control
 */
class AccessControlMessageHandler(appNetworkInterface: AppNetworkInterface, customerId: Int,
                                  multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                  private val uberPollingManager: UberPollingManager = AlarmUberPollingManager())
    : MessageHandler<ReadersListRequest, GetReadersListResponse>(appNetworkInterface, customerId, multiSystemAccessManager) {

    override fun getCacheKey(): Class<GetReadersListResponse> = GetReadersListResponse::class.java

    override fun getRequestClass(): Class<ReadersListRequest> = ReadersListRequest::class.java

    /**
     * In doProcessMessage, event 90 sets a reader's status to 3 and event 91 sets it to 2; any
     * other type is rejected there.
     */
    override fun getValidEventTypes(): List<Int> = listOf(91, 90)

    /**
     * Scans the cached readers in order and returns true at the first id match; an empty list
     * gives false.
     */
    override fun hasCachedDeviceWithId(cachedReaderWithId: Int, cachedResponse: GetReadersListResponse): Boolean {
        cachedResponse.readerItems.forEach {
            if (cachedReaderWithId == it.id) {
                return true
            }
        }

        return false
    }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetReadersListResponse,
                                  extraDataForModelDelegates: Bundle): Boolean {
        val reader = cachedResponse.readerItems.firstOrNull { message.deviceId == it.id }

        // No cached reader has the message's device id, so nothing changes and false is returned.
        reader ?: return false

        when (message.eventType) {
            90 -> reader.readerStatus = 3
            91 -> reader.readerStatus = 2
            else -> {
                // Reached only when a type other than 90 or 91 gets here; it is logged and the
                // cache is left untouched.
                BaseLogger.w("Unexpected event type in ${AccessControlMessageHandler::class.java.canonicalName}")
                return false
            }
        }

        return true
    }

    /**
     * Ignores the response and checks the id only against the polling manager's current reader
     * ids.
     */
    override fun isPolling(cachedId: Int, response: GetReadersListResponse): Boolean {
        return uberPollingManager.pollingReaderIds.contains(cachedId)
    }
}
