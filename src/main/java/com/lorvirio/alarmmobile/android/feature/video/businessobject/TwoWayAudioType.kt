package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * How a camera talks back: not at all, hold-to-talk, or both ways at once.
 */
enum class TwoWayAudioType {
    NONE,
    PUSH_TO_TALK,
    FULL_DUPLEX
}
