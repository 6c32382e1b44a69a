/*
 * Parses an access token and a refresh token from JSON with a Moshi-generated adapter.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetButterflyMXTokensResponse(
    @Json(name = "AccessToken") val accessToken: String,
    @Json(name = "RefreshToken") val refreshToken: String,
) : BaseMwsResponse()
