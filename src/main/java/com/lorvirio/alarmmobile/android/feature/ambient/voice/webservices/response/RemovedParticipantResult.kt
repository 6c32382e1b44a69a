/*
 * Removal response with a status flag that defaults to false and a required statusMessage.
 * participantId is @Transient, so the generated adapter ignores it. As a mutable body property, it
 * can be filled in after parsing and is left out of the data class's equals, hashCode and copy.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemovedParticipantResult(
    val status: Boolean = false,
    val statusMessage: String
) : BaseMicroApiResponse() {
    @Transient
    var participantId: String = ""
}
