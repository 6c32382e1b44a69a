package com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response class for getting the camera light state from mws
 */
@JsonClass(generateAdapter = true)
data class GetCameraLightStateResponse (
    @Json(name = "IsOn")
    val isOn: Boolean,
    @Json(name = "ShouldLightTurnOffWithLiveViewEnd")
    val shouldLightTurnOff: Boolean = false
) : BaseMwsResponse()
