package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

/**
 * Where a stream's signaling server is and the tokens that let the app talk to it and to the
 * camera.
 */
data class SignalingServerParameters(
    val url: String,
    val signalingServerToken: String,
    val cameraAuthToken: String
)
