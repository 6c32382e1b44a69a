package com.lorvirio.alarmmobile.android.feature.video.live.util

/**
 * Where a camera selection in the live view came from: a swipe of the pages, the camera spinner,
 * or the code itself (restoring the last camera, opening a given camera).
 */
enum class CameraSelectionOriginatedFrom {
    SWIPE,
    SPINNER,
    PROGRAMMATIC
}
