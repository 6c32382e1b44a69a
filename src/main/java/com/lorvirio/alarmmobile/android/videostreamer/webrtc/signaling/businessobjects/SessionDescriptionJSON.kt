package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An SDP as signaled: its type ("offer"/"answer") and text.
 */
@JsonClass(generateAdapter = true)
data class SessionDescriptionJSON(
    @Json(name = "type") val type: String,
    @Json(name = "sdp") val sdp: String
)
