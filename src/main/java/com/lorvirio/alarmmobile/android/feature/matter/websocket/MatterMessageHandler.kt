/*
 * Turns the hub's Matter socket events into one cached MatterNullResponse that the base
 * MessageHandler keeps. For each event, doProcessMessage parses the event's extra query string and
 * overwrites the session id, the type and all three message slots, so only the slot matching
 * MessageType is non-null afterwards. Polling is always reported off, and every device id counts
 * as cached. The updater is built around its own new MatterNullResponse.
 */
package com.lorvirio.alarmmobile.android.feature.matter.websocket

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CommissioningProgressEnum
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.FailureReasonEnum
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterReadinessStatus
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.PairingConfirmationMessage
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.PairingStatusEnum
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ProgressMessage
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.ReadinessMessage
import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.MatterNullRequest
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.MatterNullResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.NullResponseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * Hands the hub's async Matter messages (socket event [MATTER_EVENT_TYPE]) to the commissioning
 * wizard as a MatterNullResponse. The message comes in the event's query string: SessionId,
 * MessageType, and per type IsReady / MatterReadinessStatus, PairingStatus / Progress /
 * FailureReason.
 */
class MatterMessageHandler(alarmApplication: AlarmApplication, systemId: Int) :
    MessageHandler<MatterNullRequest, MatterNullResponse>(
        alarmApplication,
        systemId,
        modelDelegatesUpdater = NullResponseModelDelegatesUpdater(alarmApplication, MatterNullResponse())
    ) {

    override fun getValidEventTypes() = listOf(MATTER_EVENT_TYPE)

    /**
     * The response class is the cache key, so every Matter event writes into the same cached
     * object.
     */
    override fun getCacheKey() = MatterNullResponse::class.java

    override fun getRequestClass() = MatterNullRequest::class.java

    override fun isPolling(deviceId: Int, cachedResponse: MatterNullResponse) = false

    /**
     * Answers true for any id, since these messages belong to a session rather than to a device.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: MatterNullResponse) = true

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: MatterNullResponse, extras: Bundle): Boolean {
        // The "?" prefix makes the extra data a query string, and null extra data becomes an empty
        // one. For example, "SessionId=42&MessageType=MatterReadiness&IsReady=true" yields a map
        // with those three keys.
        val values = StringUtils.splitQueryParameters("?${message.qStringForExtraData.orEmpty()}")
        val type = values["MessageType"].orEmpty()
        with(cachedResponse) {
            // With no SessionId the value is "0", which MatterNullResponse treats as whatever
            // session is running.
            sessionId = values["SessionId"] ?: "0"
            messageType = type
            // IsReady must be exactly "true" or "false"; "TRUE" becomes null. An unknown status
            // name also gives null instead of throwing.
            readinessMessage = ReadinessMessage(
                values["IsReady"]?.toBooleanStrictOrNull(),
                values["MatterReadinessStatus"]?.let { v -> MatterReadinessStatus.entries.firstOrNull { it.name == v } },
            ).takeIf { type == "MatterReadiness" }
            // All three messages are built every time, and takeIf nulls the ones that don't match
            // the type. Because the cached object is reused, this clears slots left over from the
            // previous message.
            progressMessage = ProgressMessage(
                pairingStatus(values["PairingStatus"]),
                values["Progress"]?.let { v -> CommissioningProgressEnum.entries.firstOrNull { it.name == v } },
                values["FailureReason"]?.let { v -> FailureReasonEnum.entries.firstOrNull { it.name == v } },
            ).takeIf { type == "MatterCommissioningProgress" }
            // Reads the same PairingStatus key that the progress message uses.
            pairingConfirmationMessage = PairingConfirmationMessage(pairingStatus(values["PairingStatus"]))
                .takeIf { type == "PairingConfirmation" }
        }
        // Always reports the message as handled. An unknown MessageType leaves all three slots
        // null.
        return true
    }

    /**
     * The match is exact and case-sensitive; a null or unknown name gives null.
     */
    private fun pairingStatus(value: String?) = value?.let { v -> PairingStatusEnum.entries.firstOrNull { it.name == v } }

    companion object {
        const val MATTER_EVENT_TYPE = 910
    }
}
