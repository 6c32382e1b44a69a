/*
 * Applies global presence updates from websocket event 390 to cached presence responses. The "es"
 * query value is parsed to an event subtype and mapped to a GlobalPresenceStateEnum. That state is
 * written to the cached GetPresenceStateNullResponse handed in and, when one is cached, to the
 * GetGlobalPresenceStateResponse held by appNetworkInterface. Device matching and polling play no
 * role: every cached response counts as holding the device, and isPolling is always false.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.businessobject.EventSubTypeEnum
import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceStateEnum
import com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.request.GetPresenceStateNullRequest
import com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.request.GetPresenceStateNullResponse
import com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.response.GetGlobalPresenceStateResponse
import com.lorvirio.alarmmobile.android.websocket.helpers.qStringMap
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.IBaseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.NullResponseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * By default the model delegates updater is a NullResponseModelDelegatesUpdater built around a
 * new, empty GetPresenceStateNullResponse.
 */
class PresenceStateMessageHandler(
    appNetworkInterface: AppNetworkInterface,
    systemId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: IBaseModelDelegatesUpdater<GetPresenceStateNullResponse> = NullResponseModelDelegatesUpdater(appNetworkInterface, GetPresenceStateNullResponse()),
): MessageHandler<GetPresenceStateNullRequest, GetPresenceStateNullResponse>(
    appNetworkInterface,
    systemId,
    multiSystemAccessManager,
    modelDelegatesUpdater,
) {
    override fun getValidEventTypes(): List<Int> = listOf(
        EVENT_TYPE_PRESENCE_STATE_UPDATE
    )

    override fun getCacheKey(): Class<GetPresenceStateNullResponse> = GetPresenceStateNullResponse::class.java

    override fun getRequestClass(): Class<GetPresenceStateNullRequest> = GetPresenceStateNullRequest::class.java

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetPresenceStateNullResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // A missing or non-numeric "es" value returns false, and neither cached response is
        // changed.
        val eventSubTypeInt = message.qStringMap()[QSTRING_KEY_EVENT_SUBTYPE]?.toIntOrNull()
            ?: return false
        val eventSubType = EventSubTypeEnum.fromInt(eventSubTypeInt)

        // The subtype int goes through EventSubTypeEnum.fromInt and then fromEventSubtypeEnum.
        // What an unknown code yields depends on those two enums.
        val newPresenceState = GlobalPresenceStateEnum.fromEventSubtypeEnum(eventSubType)
        cachedResponse.presenceState = newPresenceState

        // The global presence response is updated only when one is cached. The safe call skips it
        // otherwise, and true is still returned because the null-response cache was updated.
        val cachedGlobalPresenceResponse = appNetworkInterface.getCachedResponse(GetGlobalPresenceStateResponse::class.java)
        cachedGlobalPresenceResponse?.presenceState = newPresenceState

        return true
    }

    override fun hasCachedDeviceWithId(
        deviceId: Int,
        cachedResponse: GetPresenceStateNullResponse
    ): Boolean {
        return true // Any cached response is treated as holding the device
    }

    /**
     * This handler never reports a device as polling.
     */
    override fun isPolling(deviceId: Int, response: GetPresenceStateNullResponse): Boolean {
        return false
    }

    companion object {
        private const val EVENT_TYPE_PRESENCE_STATE_UPDATE = 390
        private const val QSTRING_KEY_EVENT_SUBTYPE = "es"
    }
}
