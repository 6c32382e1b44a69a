/*
 * Moshi-decoded web service response holding a redirect URL and a show-password flag. Each falls
 * back to its default when absent, and the response is never cached.
 */
package com.lorvirio.alarmmobile.android.feature.login.sso.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSsoRedirectUrlResponse(
    @Json(name = "RedirectUrl") val redirectUrl: String = "",
    @Json(name = "ShowPassword") val showPassword: Boolean = false
) : BaseMwsResponse() {
    override fun shouldCacheResponse() = false
}
