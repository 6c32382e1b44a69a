/*
 * Micro-API response carrying one participant id; it holds an empty string when the JSON has no
 * such field.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ParticipantIdResult : BaseMicroApiResponse() {
    var participantId: String = ""
}
