package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Where an OpenEye recorder streams a camera's recording (the same keys as the live view's
 * OespStreamEndpoint).
 */
@JsonClass(generateAdapter = true)
data class OpenEyeStreamPropertiesDataModel(
    @Json(name = "VpnEndpoint") val vpnEndpoint: String = "",
    @Json(name = "DirectEndpoint") val directEndpoint: String = "",
    @Json(name = "Channel") val channel: String = "",
    @Json(name = "StreamName") val streamName: String = "",
)
