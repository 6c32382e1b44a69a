/*
 * Assembles the parameter and client objects that open a WebRTC stream for a camera, drawing on
 * the camera model and the endpoint the webservice returned. Signaling parameters built from the
 * endpoint feed buildSignalingServerClient, while buildWebRTCStreamParameters combines the
 * listeners in StreamSourceFactoryParams with audio settings derived from the camera. The object
 * holds no state, so its builders do not depend on call order.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.util

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.util.WebRTCSocketWrapperImpl
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WebRTCStreamEndpoint
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.MessageHandler
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClientImpl
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCResolutionParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamParameters
import org.webrtc.EglBase
import org.webrtc.VideoSink

object ADCWebRTCStreamHelper {

    fun buildWebRTCStreamParameters(
        streamSourceFactoryParams: StreamSourceFactoryParams,
        context: Context,
        camera: CameraMemberModel,
        webRTCStreamEndpoint: WebRTCStreamEndpoint,
        videoSink: VideoSink,
        eglBase: EglBase,
    ): WebRTCStreamParameters {
        val audioParams = buildAudioParams(camera, webRTCStreamEndpoint)

        // Takes the stream, WebRTC and push-to-talk listeners and the main-thread handler from the
        // factory params, and stores only the application context so the stream does not hold on
        // to the caller's context; the loading timeout comes straight from the endpoint.
        return WebRTCStreamParameters(
            streamSourceFactoryParams.streamListener,
            streamSourceFactoryParams.webRTCStreamListener,
            streamSourceFactoryParams.pushToTalkListener,
            videoSink,
            eglBase,
            streamSourceFactoryParams.mainThreadHandler,
            context.applicationContext,
            audioParams,
            camera.toIdentifier(),
            webRTCStreamEndpoint.maxLoadingTimeSeconds,
        )
    }

    /**
     * Each audio flag reflects what the camera reports it supports; a null endpoint and a null
     * delay field both give a 0L delay.
     */
    private fun buildAudioParams(
        camera: CameraMemberModel,
        endpoint: WebRTCStreamEndpoint?,
    ): WebRTCAudioParameters {
        return WebRTCAudioParameters(
            camera.supportsDownStreamAudio(),
            camera.supportsUpstreamAudio(),
            camera.supportsFullDuplex(),
            true,
            // Ensures a non-null duration
            endpoint?.halfDuplexReenableAudioDelayMs ?: 0L,
        )
    }

    fun buildSignalingServerParameters(endpoint: WebRTCStreamEndpoint): SignalingServerParameters {
        // Only the URL gets a fallback; the two tokens are passed on as given.
        return SignalingServerParameters(
            endpoint.signalingServerUrl ?: "", // Falls back to an empty string when null
            endpoint.signalingServerToken,
            endpoint.cameraAuthToken,
        )
    }

    fun buildSignalingServerClient(
        camera: CameraMemberModel,
        signalingServerParams: SignalingServerParameters,
    ): SignalingServerClientImpl {
        // Creates a new socket wrapper and message handler on each call, so no two clients share
        // them.
        return SignalingServerClientImpl(
            camera.toIdentifier(),
            WebRTCSocketWrapperImpl(),
            MessageHandler(),
            signalingServerParams,
        )
    }

    fun buildResolutionParameters(
        width: Int,
        resolution: String,
    ): WebRTCResolutionParameters {
        return WebRTCResolutionParameters(width, resolution)
    }
}
