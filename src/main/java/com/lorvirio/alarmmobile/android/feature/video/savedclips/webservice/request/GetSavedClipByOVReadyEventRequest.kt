package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipByOVReadyEventResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * JSON action "GetSavedClipByOVReadyEvent": the saved clip recorded for the video event
 * [eventId] (of type [doorbellEventType]), if there is one yet.
 */
class GetSavedClipByOVReadyEventRequest(
    customerId: Int,
    eventId: Long,
    doorbellEventType: Int,
) : BaseTokenRequest<GetSavedClipByOVReadyEventResponse>(customerId) {

    init {
        setPostData("EventId", eventId.toString())
        setIntPostData("EventType", doorbellEventType)
    }

    override fun getAction(): String = "GetSavedClipByOVReadyEvent"

    override fun useJson(): Boolean = true
}
