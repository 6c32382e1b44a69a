package com.lorvirio.alarmmobile.android.videostreamer

/**
 * How a stream reaches the camera: over the VPN, directly, or over WebRTC (and then by which
 * local/remote ICE candidate types).
 */
enum class StreamEndpointEnum {
    VPN,
    DIRECT,
    WEBRTC,
    WEBRTC_HOST_HOST, WEBRTC_HOST_SRFLX, WEBRTC_HOST_PRFLX, WEBRTC_HOST_RELAY, WEBRTC_HOST_NONE,
    WEBRTC_SRFLX_HOST, WEBRTC_SRFLX_SRFLX, WEBRTC_SRFLX_PRFLX, WEBRTC_SRFLX_RELAY, WEBRTC_SRFLX_NONE,
    WEBRTC_PRFLX_HOST, WEBRTC_PRFLX_SRFLX, WEBRTC_PRFLX_PRFLX, WEBRTC_PRFLX_RELAY, WEBRTC_PRFLX_NONE,
    WEBRTC_RELAY_HOST, WEBRTC_RELAY_SRFLX, WEBRTC_RELAY_PRFLX, WEBRTC_RELAY_RELAY, WEBRTC_RELAY_NONE,
    WEBRTC_NONE_HOST, WEBRTC_NONE_SRFLX, WEBRTC_NONE_PRFLX, WEBRTC_NONE_RELAY, WEBRTC_NONE_NONE;

    /** The text the stream's status shows. */
    val str: String
        get() = name
}
