package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Signaling message that asks a peer to change the stream
@JsonClass(generateAdapter = true)
data class ChangeStreamMessage(@Json(name="to") val receiverName: String, @Json(name="stream") val stream: StreamIdAndResolution, @Json(name="from") val senderName: String)
