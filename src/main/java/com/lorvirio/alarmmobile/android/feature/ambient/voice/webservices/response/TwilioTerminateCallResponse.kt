/*
 * Holds a status flag that defaults to false and a required status message, on top of
 * BaseMicroApiResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TwilioTerminateCallResponse(
    val status: Boolean = false,
    val statusMessage: String
): BaseMicroApiResponse()
