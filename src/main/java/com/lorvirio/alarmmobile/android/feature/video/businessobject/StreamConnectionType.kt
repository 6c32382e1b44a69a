package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * How a camera's stream is reached, as the camera list numbers it: straight from the camera list's
 * data, or through an endpoint the web service hands out (GetLiveVideoStream).
 */
enum class StreamConnectionType(val value: Int) {
    FROM_CAMERA_LIST(0),
    ENDPOINT_FROM_WEBSERVICE(1)
}
