/*
 * Holds stream connection data: signaling server URL and token, camera token, an audio re-enable
 * delay in milliseconds and a loading limit in seconds. Each field is non-null with no default, so
 * every key is required.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoStreamProperties(

    @Json(name = "SignalingServerUrl")
    val signalingServerUrl: String,

    @Json(name = "SignalingServerToken")
    val signalingServerToken: String,

    @Json(name = "CameraAuthToken")
    val cameraAuthToken: String,

    @Json(name = "HalfDuplexReenableAudioDelayMs")
    val halfDuplexReenableAudioDelayMs: Long,

    @Json(name = "MaxLoadingTimeSeconds")
    val maxLoadingTimeSeconds: Int,
)
