/*
 * Moshi model for one micro API route: its base endpoint, an integer micro API code, and an
 * encoded JWT with its UTC expiry time. Every field has a default, so the generated adapter can
 * build an item even when some keys are absent.
 */
package com.lorvirio.alarmmobile.model.feature.microapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class MicroApiRoutingItem(
    @Json(name = "BaseApiEndpoint") var baseApiEndpoint: String = "",
    @Json(name = "MicroApiEnum") var microApiEnum: Int = MicroApiEnum.NotSet.value,
    @Json(name = "EncodedJwtToken") var encodedJwtToken: String = "",
    @Json(name = "JwtExpirationTimeUtc") var jwtExpirationTimeUtc: Date = Date()
) {
    /**
     * The result contains the full encoded token text.
     */
    override fun toString(): String {
        return "MicroApiRoutingItem{" +
                "BaseApiEndpoint=" + baseApiEndpoint +
                "', MicroApiEnum='" + microApiEnum +
                ", EncodedJwtToken='" + encodedJwtToken +
                "', JwtExpirationTimeUtc='" + jwtExpirationTimeUtc +
                "}"
    }

    companion object
}
