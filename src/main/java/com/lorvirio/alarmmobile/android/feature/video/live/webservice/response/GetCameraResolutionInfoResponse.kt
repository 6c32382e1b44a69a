/*
 * Response wrapper for the camera resolution request, adding a required list of per-camera
 * resolution info to the shared fields inherited from BaseMwsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetCameraResolutionInfoResponse(
    @Json(name = "CameraResolutionInfo")
    val cameraResolutionInfo: List<CameraResolutionInfo>
) : BaseMwsResponse()
