/*
 * Holds the same connection data as VideoStreamProperties but under different JSON keys. A missing
 * URL becomes null, and a missing load limit becomes -1.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebRTCStreamEndpoint(

    @Json(name = "SignalingServerUrl")
    val signalingServerUrl: String? = null,

    @Json(name = "SignalingServerToken")
    val signalingServerToken: String,

    @Json(name = "CameraAuthToken")
    val cameraAuthToken: String,

    @Json(name = "HalfDuplexReenableAudioDelayInMs")
    val halfDuplexReenableAudioDelayMs: Long,

    @Json(name = "MaxLoadTimeSeconds")
    val maxLoadingTimeSeconds: Int = -1
)
