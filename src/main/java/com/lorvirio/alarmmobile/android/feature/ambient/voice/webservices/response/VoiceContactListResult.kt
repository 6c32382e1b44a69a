/*
 * Holds a mutable list of voice contacts that is empty until assigned, extending
 * BaseMicroApiResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VoiceContactListResult(): BaseMicroApiResponse() {
    var voiceContacts: List<VoiceContactResult> = emptyList()
}
