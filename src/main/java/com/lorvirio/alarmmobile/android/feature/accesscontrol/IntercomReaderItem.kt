package com.lorvirio.alarmmobile.android.feature.accesscontrol

/**
 * An access control reader ([itemId]) that an intercom can buzz open, with the intercom cameras
 * associated with it.
 */
class IntercomReaderItem(
    val itemId: Int,
    val associatedCameraItems: List<AssociatedCameraItem>,
) {
    /** One intercom camera associated with the reader. */
    class AssociatedCameraItem(val cameraId: Int)
}
