package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

/**
 * How far a camera's WebRTC stream may be set up before it is shown, as the server numbers the
 * strategy ("StreamPreloadStrategyEnum").
 */
enum class WebRTCPreloadingSupport(val code: Int) {
    NO_PRELOADING(0),
    PRELOAD_TO_HELLO(1),
    PRELOAD_TO_SDP(2),
    PRELOAD_TO_ICE(3);

    companion object {
        /** An unknown number is [NO_PRELOADING]. */
        @JvmStatic
        fun fromInt(value: Int): WebRTCPreloadingSupport = entries.firstOrNull { it.code == value } ?: NO_PRELOADING
    }
}
