package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * One frame of a camera's picture: whether the camera was reached ([cameraRequestStatus]) and the
 * frame's encoded image ([rawBytes], empty when there is none).
 */
class VideoFrameResponse : BaseMwsResponse() {

    var cameraRequestStatus: Int = 0

    var rawBytes: ByteArray = ByteArray(0)

    /** A frame is shown once, so it is not kept. */
    override fun shouldCacheResponse(): Boolean = false
}
