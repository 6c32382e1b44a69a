package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonClass

/**
 * The user's safety button profiles; the first one is the user's own.
 */
@JsonClass(generateAdapter = true)
data class GetSafetyButtonProfileResponse(
    val noonlightProfiles: List<SafetyButtonProfileResponse> = emptyList()
) : SafetyButtonResponse() {
    val profile: SafetyButtonProfileResponse?
        get() = noonlightProfiles.firstOrNull()
}
