package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A command (audio mute, media) sent to the camera peer.
 */
@JsonClass(generateAdapter = true)
data class CommandMessage(
    @Json(name = "to") val receiverName: String,
    @Json(name = "command") val command: String,
    @Json(name = "from") val senderName: String
)
