package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A warning from the signaling server.
 */
@JsonClass(generateAdapter = true)
data class WarningMessage(
    @Json(name = "warning") val warning: String
)
