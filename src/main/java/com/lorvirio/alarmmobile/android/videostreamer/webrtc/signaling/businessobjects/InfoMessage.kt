package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Information from the signaling server.
 */
@JsonClass(generateAdapter = true)
data class InfoMessage(
    @Json(name = "info") val info: String
)
