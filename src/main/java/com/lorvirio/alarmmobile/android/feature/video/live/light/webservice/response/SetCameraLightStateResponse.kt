package com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

/**
 * Response class for setting the camera light state from mws
 */
@JsonClass(generateAdapter = true)
class SetCameraLightStateResponse : BaseMwsResponse()
