package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

/**
 * How far a preloading stream's signaling has come, in order.
 */
enum class SignalingPreloadingState {
    HELLO_SENT,
    PRELOAD_SDP_SENT,
    ICE_CONNECTION_ESTABLISHED,
    SOCKET_CONNECTION_CLOSED
}
