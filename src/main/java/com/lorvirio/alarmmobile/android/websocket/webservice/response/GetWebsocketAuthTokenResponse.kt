/*
 * Holds a websocket auth token reply. Moshi maps the AuthToken, AuthTokenVersion and EndPoint keys
 * to nullable fields, which stay null when a key is absent.
 */
package com.lorvirio.alarmmobile.android.websocket.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetWebsocketAuthTokenResponse(

    @Json(name = "AuthToken")
    val authToken: String? = null,

    @Json(name = "AuthTokenVersion")
    val authTokenVersion: String? = null,

    @Json(name = "EndPoint")
    val endpoint: String? = null

) : BaseMwsResponse()
