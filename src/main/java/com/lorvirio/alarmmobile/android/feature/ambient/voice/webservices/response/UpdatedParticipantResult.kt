/*
 * Data class with a status flag defaulting to false and a required status message; its equality
 * compares just these two.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatedParticipantResult(
    val status: Boolean = false,
    val statusMessage: String
): BaseMicroApiResponse()
