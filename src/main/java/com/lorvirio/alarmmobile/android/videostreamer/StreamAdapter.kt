package com.lorvirio.alarmmobile.android.videostreamer

import android.view.Surface

/**
 * What a native (RTSP/SRTP) stream tells the screen about its picture, connection and two-way
 * audio while it plays.
 */
interface StreamAdapter {
    fun onStreamAspectRatioChanged(streamSource: StreamSource?, newAspectRatio: Float)
    fun onStreamConnectionTypeChanged(streamSource: StreamSource?, streamEndpointEnum: StreamEndpointEnum?)
    fun onDidReceiveInvalidNalu(nalu: Int)
    fun onDidReceiveUpstreamAudioStreamError(errorCode: Int)
    fun onUpstreamAudioBackchannelReady()

    /** Where the stream draws its picture; null while there is no surface. */
    fun getSurfaceForVideoStream(): Surface?
}
