package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

/**
 * The camera stream (id) and resolution a WebRTC stream asks for once its first frame came.
 */
data class WebRTCResolutionParameters @JvmOverloads constructor(
    val streamId: Int = 1,
    val resolution: String = ""
)
