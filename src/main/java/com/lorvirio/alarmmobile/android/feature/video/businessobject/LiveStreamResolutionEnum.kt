package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * Picture resolution codes of a video frame request.
 */
enum class LiveStreamResolutionEnum(val value: Int) {
    LOW(0),
    MEDIUM(1),
    HIGH(2)
}
