package com.lorvirio.alarmmobile.android.feature.video.live.view

/**
 * Set of possible statuses for display on a camera.
 */
enum class CameraStatus {
    /**
     * Adding or reordering constants changes their ordinal values.
     */
    PLAYING,
    OFFLINE,
    LOADING,
    TIMED_OUT,
    NOT_DEFINED,
    PRIVACY_MODE
}
