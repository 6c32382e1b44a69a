package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An SDP sent to (or received from) a peer.
 */
@JsonClass(generateAdapter = true)
data class SessionDescriptionMessage(
    @Json(name = "to") val receiverName: String,
    @Json(name = "sdp") val sdp: SessionDescriptionJSON
)
