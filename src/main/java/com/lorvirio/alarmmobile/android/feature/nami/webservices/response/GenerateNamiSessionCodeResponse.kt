/*
 * Holds the result of generating a Nami session code: the code, its expiresIn count and a URL,
 * read from JSON by its Moshi adapter.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateNamiSessionCodeResponse(
        @param:Json(name = "code") val code: String?,
        @param:Json(name = "expiresIn") val expiresIn: Int,
        @param:Json(name = "url") val url: String?) : BaseMicroApiResponse()
