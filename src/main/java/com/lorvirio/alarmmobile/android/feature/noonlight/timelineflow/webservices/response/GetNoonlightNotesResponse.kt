/*
 * Models the reply to a notes fetch, where the key noonlightContextFetchMessagesResponse holds a
 * required nested NoonlightNotesResponse, and extends SafetyButtonResponse.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNoonlightNotesResponse(
    @Json(name = "noonlightContextFetchMessagesResponse") val noonlightNotesResponse: NoonlightNotesResponse,
) : SafetyButtonResponse()
