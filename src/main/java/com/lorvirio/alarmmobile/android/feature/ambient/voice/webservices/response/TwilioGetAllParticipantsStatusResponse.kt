/*
 * Response wrapping the ParticipantStatusResult entries; the list is never null and starts empty.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TwilioGetAllParticipantsStatusResponse : BaseMicroApiResponse() {
    var participants: List<ParticipantStatusResult> = emptyList()
}
