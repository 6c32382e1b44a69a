package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An error from the signaling server.
 */
@JsonClass(generateAdapter = true)
data class ErrorMessage(
    @Json(name = "error") val error: String
)
