package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * Picture quality codes of a video frame request.
 */
enum class QualityEnum(val value: Int) {
    LOW(0),
    MEDIUM(1),
    HIGH(2)
}
