/*
 * Implements StreamSourceFactory by calling static builders in the videostreamer package and
 * passing each one the listeners, adapter and handler held in StreamSourceFactoryParams. The
 * Skybell, VPN and plain variants are single calls. The WebRTC variant builds stream parameters, a
 * signaling client and resolution parameters through ADCWebRTCStreamHelper, then combines them
 * with a new peer connection client. Every call returns a new source, and the factory keeps no
 * state besides params.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lorvirio.alarmmobile.android.feature.video.doorbell.util.ADCWebRTCStreamHelper
import com.lorvirio.alarmmobile.android.feature.video.doorbell.util.StreamSourceFactoryParams
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WebRTCStreamEndpoint
import com.lorvirio.alarmmobile.android.videostreamer.SrtpStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.Stream
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay2wa
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionClientImpl
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.ADCWebRTCStreamParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCResolutionParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamFactory
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamParameters
import com.lorvirio.alarmmobile.core.util.BaseLogger
import org.webrtc.EglBase
import org.webrtc.VideoSink

class StreamSourceFactoryImpl(private val params: StreamSourceFactoryParams) : StreamSourceFactory {

    override fun createSkybellStream(context: Context,
                                     srtpProperties: SrtpStreamProperties
    ): StreamSource {
        BaseLogger.d("createSkybellStream called.")
        // Skybell streams get the stream listener, adapter and push-to-talk listener, but not the
        // main-thread handler or analytics listener.
        return Stream.createSkybellStream(
            context,
            srtpProperties,
            params.streamListener,
            params.streamAdapter,
            params.pushToTalkListener
        )
    }

    override fun createVpnStream(context: Context,
                                 streamProperties: StreamProperties
    ): StreamSource {
        BaseLogger.d("createVpnStream called.")
        // Of the four variants, only this one passes params.mainThreadHandler; it also passes the
        // analytics listener.
        return StreamProxyVpnForcedDelay2wa.createDirectStreamVpnForcedDelay2wa(
            context,
            streamProperties,
            params.streamListener,
            params.streamAdapter,
            params.pushToTalkListener,
            params.mainThreadHandler,
            params.streamAnalyticsListener
        )
    }

    override fun createWebRTCStream(context: Context,
                                    camera: CameraMemberModel,
                                    webRTCStreamEndpoint: WebRTCStreamEndpoint,
                                    resolutionParametersIndex: Int,
                                    resolution: String,
                                    videoSink: VideoSink,
                                    eglBase: EglBase): StreamSource {
        BaseLogger.d("createWebRTCStream called.")
        // The caller's sink and EglBase go into these parameters, which is how decoded video
        // reaches the sink.
        val webRTCStreamParameters: WebRTCStreamParameters =
            ADCWebRTCStreamHelper.buildWebRTCStreamParameters(
                streamSourceFactoryParams = params,
                context = context,
                camera = camera,
                webRTCStreamEndpoint = webRTCStreamEndpoint,
                videoSink = videoSink,
                eglBase = eglBase
            )
        // Signaling parameters are derived from the endpoint alone, while the client itself also
        // takes the camera.
        val signalingServerClient = ADCWebRTCStreamHelper.buildSignalingServerClient(
            camera = camera,
            signalingServerParams = ADCWebRTCStreamHelper.buildSignalingServerParameters(
                webRTCStreamEndpoint
            )
        )

        // Index and resolution string are passed through unchanged, and the helper decides how
        // they are combined.
        val webRtcResolutionParameters: WebRTCResolutionParameters =
            ADCWebRTCStreamHelper.buildResolutionParameters(
                resolutionParametersIndex,
                resolution
            )

        // Each stream gets a new peer connection client keyed by camera.toIdentifier(); it posts
        // to its own main-looper Handler rather than params.mainThreadHandler.
        return WebRTCStreamFactory.createADCWebRTCStream(
            ADCWebRTCStreamParameters(
                webRtcResolutionParameters,
                webRTCStreamParameters
            ),
            ADCPeerConnectionClientImpl(
                camera.toIdentifier(),
                Handler(Looper.getMainLooper())
            ),
            signalingServerClient
        )
    }

    override fun createStream(context: Context,
                              streamProperties: StreamProperties
    ): StreamSource {
        BaseLogger.d("createStream called.")
        // Gets the same listeners and adapter as the VPN variant but not the main-thread handler.
        return Stream.createStream(
            context,
            streamProperties,
            params.streamListener,
            params.streamAdapter,
            params.pushToTalkListener,
            params.streamAnalyticsListener
        )
    }
}
