/*
 * Creates StreamSource objects for four kinds of stream: Skybell SRTP, VPN, plain and WebRTC.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WebRTCStreamEndpoint
import com.lorvirio.alarmmobile.android.videostreamer.SrtpStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import org.webrtc.EglBase
import org.webrtc.VideoSink

interface StreamSourceFactory {

    fun createSkybellStream(context: Context, srtpProperties: SrtpStreamProperties): StreamSource

    fun createVpnStream(context: Context, streamProperties: StreamProperties): StreamSource

    fun createStream(context: Context, streamProperties: StreamProperties): StreamSource

    /**
     * The WebRTC variant takes the camera, endpoint, resolution index and string, the frame sink
     * and the shared EglBase instead of a properties object.
     */
    fun createWebRTCStream(context: Context,
                           camera: CameraMemberModel,
                           webRTCStreamEndpoint: WebRTCStreamEndpoint,
                           resolutionParametersIndex: Int,
                           resolution: String,
                           videoSink: VideoSink,
                           eglBase: EglBase): StreamSource
}
