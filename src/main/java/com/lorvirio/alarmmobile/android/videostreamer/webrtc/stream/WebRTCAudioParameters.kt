package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

/**
 * The audio a WebRTC stream carries: the camera's sound, the user's voice (half or full duplex),
 * whether the speaker is on at the start, and how long (ms) after talking the speaker comes back
 * in half duplex.
 */
data class WebRTCAudioParameters(
    val supportsDownstreamAudio: Boolean,
    val supportsUpstreamAudio: Boolean,
    val supportsFullDuplex: Boolean,
    val speakerEnabledOnStart: Boolean,
    val halfDuplexReenableAudioDelayMs: Long
)
