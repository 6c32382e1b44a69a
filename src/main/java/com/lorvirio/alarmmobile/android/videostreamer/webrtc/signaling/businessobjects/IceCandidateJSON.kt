package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An ICE candidate as signaled.
 */
@JsonClass(generateAdapter = true)
data class IceCandidateJSON(
    @Json(name = "sdpMid") val sdpMid: String?,
    @Json(name = "sdpMLineIndex") val sdpMLineIndex: Int,
    @Json(name = "candidate") val candidate: String
)
