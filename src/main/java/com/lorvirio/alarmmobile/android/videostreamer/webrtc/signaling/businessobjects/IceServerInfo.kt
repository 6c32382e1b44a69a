package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An ICE (STUN/TURN) server the session may use.
 */
@JsonClass(generateAdapter = true)
data class IceServerInfo(
    @Json(name = "urls") val urls: List<String>,
    @Json(name = "username") val username: String?,
    @Json(name = "credential") val credential: String?
)
