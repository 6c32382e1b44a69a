package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Where a camera's recording is streamed over RTSP.
 */
@JsonClass(generateAdapter = true)
data class RtspStreamPropertiesDataModel(
    @Json(name = "RtspUrl") val rtspUrl: String = "",
)
