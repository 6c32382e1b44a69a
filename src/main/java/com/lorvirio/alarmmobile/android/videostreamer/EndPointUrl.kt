package com.lorvirio.alarmmobile.android.videostreamer

/**
 * One way to reach a camera's stream (over the VPN or directly): its URL and the buffer (ms) the
 * player keeps for it.
 */
data class EndPointUrl(
    val endpointType: StreamEndpointEnum,
    val url: String,
    val bufferInMs: Int
)
