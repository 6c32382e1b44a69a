/*
 * Copies ambient voice call details from websocket messages into the cached
 * AmbientVoiceStatusResponse. It reads the participant, conference and call identifiers from the
 * message's query-string extra data and stores the event type as the participants status. No web
 * request is made: the request type is a null request, and by default the updater is a
 * NullResponseModelDelegatesUpdater built around a new AmbientVoiceStatusResponse. Five event
 * codes are accepted, listed in validEventTypes.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.AmbientVoiceNullRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.AmbientVoiceStatusResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.IBaseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.NullResponseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * Responsible for handling [SocketMessage] emitted for ambient voice call events.
 */
class AmbientVoiceMessageHandler constructor(
    alarmApplication: AlarmApplication,
    deviceId: Int,
    multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    modelDelegatesUpdater: IBaseModelDelegatesUpdater<AmbientVoiceStatusResponse> =
            NullResponseModelDelegatesUpdater(alarmApplication, AmbientVoiceStatusResponse())
) : MessageHandler<AmbientVoiceNullRequest, AmbientVoiceStatusResponse>(
    alarmApplication, deviceId, multiSystemAccessManager, modelDelegatesUpdater) {

    private val validEventTypes = listOf(426, 428, 427, 468, 469)

    private val cacheKey = AmbientVoiceStatusResponse::class.java
    private val requestClass = AmbientVoiceNullRequest::class.java

    override fun getValidEventTypes(): List<Int> {
        return validEventTypes
    }

    override fun getCacheKey(): Class<AmbientVoiceStatusResponse> {
        return cacheKey
    }

    override fun getRequestClass(): Class<AmbientVoiceNullRequest> {
        return requestClass
    }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: AmbientVoiceStatusResponse, extraDataForModelDelegates: Bundle): Boolean {

        // Adds a leading "?" so the extra data reaches splitQueryParameters in query-string form.
        // For example, "ParticipantId=5&CallSid=ab" becomes "?ParticipantId=5&CallSid=ab".
        val qStringParameters = StringUtils.splitQueryParameters("?${message.qStringForExtraData}")

        // A missing key gives an empty string, so these fields are never null. A value left over
        // from an earlier message is overwritten with "" when its key is absent.
        cachedResponse.participantId = qStringParameters["ParticipantId"] ?: ""
        cachedResponse.conferenceName = qStringParameters["ConferenceName"] ?: ""
        cachedResponse.callSid = qStringParameters["CallSid"] ?: ""
        // The status is the numeric event type written as a decimal string; for example, event
        // type 427 is stored as "427".
        cachedResponse.participantsStatus = message.eventType.toString()

        // Always returns true, whatever keys were present in the extra data.
        return true
    }

    override fun isPolling(deviceId: Int, response: AmbientVoiceStatusResponse): Boolean {
        return false
    }

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: AmbientVoiceStatusResponse): Boolean {
        return true
    }

    companion object

}
