package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

/**
 * The state of an ambient voice call as the socket last reported it; [participantsStatus] is the
 * event type of the report.
 */
data class AmbientVoiceStatusResponse(
    var participantId: String = "",
    var conferenceName: String = "",
    var callSid: String = "",
    var participantsStatus: String = ""
) : NullResponse()
