package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An ICE candidate sent to (or received from) a peer.
 */
@JsonClass(generateAdapter = true)
data class IceCandidateMessage(
    @Json(name = "to") val receiverName: String,
    @Json(name = "ice") val candidate: IceCandidateJSON
)
