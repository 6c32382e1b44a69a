package com.lorvirio.alarmmobile.android.feature.video.stats.util

import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum

/**
 * Names a stream's facts the way its log records them.
 */
object MobileStreamLogHelper {

    /** How the stream reached the camera, or null while it is not known. */
    fun getStreamConnectionType(streamType: StreamEndpointEnum?): String? = streamType?.str
}
