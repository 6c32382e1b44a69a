package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * The rating a user gives the clips they donate; NONE until they pick one.
 */
enum class ClipQualityFeedbackEnum(val value: Int) {
    NONE(0),
    GOOD(1),
    BAD(2)
}
