package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

/**
 * Why preloading or signaling failed; [value] is the readable reason that is logged and sent.
 */
enum class PreloadingFailureReason(val value: String) {
    TIMED_OUT("Timed out."),
    INTERRUPTED("Interrupted."),
    SIGNALING_FAILED("Signaling failed.")
}
