/*
 * Reply to a profile update, carrying the profiles. If the field is absent, the constructor
 * default gives an empty list.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonProfileResponse

@JsonClass(generateAdapter = true)
data class UpdateNoonlightProfileResponse(
    val noonlightProfiles: List<SafetyButtonProfileResponse> = emptyList()
) : SafetyButtonResponse()
