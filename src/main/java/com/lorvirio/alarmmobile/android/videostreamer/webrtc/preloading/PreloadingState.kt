package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

/**
 * Where a stream preloader stands.
 */
enum class PreloadingState {
    NOT_STARTED,
    IN_PROGRESS,
    COMPLETE,
    INTERRUPTED,
    FAILED
}
