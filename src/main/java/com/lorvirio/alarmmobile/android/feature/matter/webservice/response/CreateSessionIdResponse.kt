/*
 * Reply to creating a commissioning session: the session id, two timeouts in seconds and an
 * internal flag, none of which has a default value.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateSessionIdResponse(
    @Json(name = "sessionId") val sessionId: String,
    @Json(name = "commissioningExpirationInSeconds") val commissioningExpirationInSeconds: Int,
    @Json(name = "asyncMessageTimeoutSeconds") val asyncMessageTimeoutSeconds: Int,
    @Json(name = "isInternal") val isInternal: Boolean,
) : BaseMicroApiResponse()
