package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * Whether the server reached the camera for a frame request ("crs" of a video frame).
 */
enum class CameraRequestStatusEnum(val value: Int) {
    CAMERA_NOT_FOUND(0),
    CAMERA_FOUND(1)
}
