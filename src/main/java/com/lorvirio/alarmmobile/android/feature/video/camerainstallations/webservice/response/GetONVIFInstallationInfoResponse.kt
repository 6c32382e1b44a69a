/*
 * Models the web-service response for ONVIF camera installation, parsed by a Moshi-generated
 * adapter. None of the three properties has a default, so each JSON key must be present and
 * non-null or parsing of the body fails.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetONVIFInstallationInfoResponse(
    @Json(name = "HasAtLeastOneSvrSupportingONVIF")
    val hasAtLeastOneSvrSupportingONVIF: Boolean,
    @Json(name = "BestPracticesUrl")
    val bestPracticesUrl: String,
    @Json(name = "HasReachedMaximumCameraLimit")
    val hasReachedMaximumCameraLimit: Boolean
) : BaseMwsResponse()
