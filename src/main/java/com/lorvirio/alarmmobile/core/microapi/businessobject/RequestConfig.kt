/*
 * Turns the settings of one micro-API call into an OkHttp Request. toHttpRequest joins url and
 * requestEndpoint, appends requestParams as query parameters, sets the bearer token and
 * token-version headers, then picks a body by method through body() and jsonBody(). Multipart
 * parts win over the JSON body whenever any are present.
 */
package com.lorvirio.alarmmobile.core.microapi.businessobject

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.URL

/**
 * Everything needed to call one micro-API endpoint: `url` + `requestEndpoint`, authorised by the
 * routing item's JWT and the routing data's token version.
 */
data class RequestConfig(
    val requestMethod: RequestMethodEnum,
    val url: URL?,
    val requestEndpoint: String,
    val encodedJwtToken: String,
    val encodedJwtSource: String,
    val requestParams: Map<String, String> = emptyMap(),
    val requestBody: JSONObject? = null,
    val partList: List<MultipartFormData>? = null
) {

    fun toHttpRequest(): Request {
        // A null url throws; trailing slashes are cut and a missing leading slash is added, so
        // base ".../api/" and endpoint "alarms" give ".../api/alarms".
        val base = (url?.toString() ?: throw IllegalStateException("No micro API URL")).trimEnd('/')
        val path = if (requestEndpoint.startsWith("/")) requestEndpoint else "/$requestEndpoint"
        // toHttpUrl throws IllegalArgumentException for text that is not an http or https URL;
        // addQueryParameter encodes each name and value.
        val httpUrl = (base + path).toHttpUrl().newBuilder().apply {
            requestParams.forEach { (name, value) -> addQueryParameter(name, value) }
        }.build()
        val builder = Request.Builder()
            .url(httpUrl)
            .header(AUTHORIZATION_HEADER, "Bearer $encodedJwtToken")
            .header(TOKEN_VERSION_HEADER, encodedJwtSource)
        return when (requestMethod) {
            // GET sends no body, so requestBody and partList are ignored.
            RequestMethodEnum.GET -> builder.get()
            // DELETE sends JSON only when requestBody is set, and never multipart.
            RequestMethodEnum.DELETE -> builder.delete(requestBody?.let { jsonBody(it) })
            RequestMethodEnum.POST -> builder.post(body())
            RequestMethodEnum.PATCH -> builder.patch(body())
            RequestMethodEnum.PUT -> builder.put(body())
        }.build()
    }

    private fun body(): RequestBody {
        val parts = partList.orEmpty()
        // POST, PATCH and PUT need a non-null body, so a missing requestBody becomes "{}".
        if (parts.isEmpty()) return jsonBody(requestBody ?: JSONObject())
        return MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            parts.forEach { part ->
                addFormDataPart(part.name, part.fileName, part.content.toRequestBody(part.contentType.toMediaType()))
            }
        }.build()
    }

    private fun jsonBody(json: JSONObject) = json.toString().toRequestBody(JSON_MEDIA_TYPE.toMediaType())

    companion object {
        const val AUTHORIZATION_HEADER = "Authorization"
        const val TOKEN_VERSION_HEADER = "JwtTokenVersion"
        private const val JSON_MEDIA_TYPE = "application/json; charset=utf-8"
    }
}
