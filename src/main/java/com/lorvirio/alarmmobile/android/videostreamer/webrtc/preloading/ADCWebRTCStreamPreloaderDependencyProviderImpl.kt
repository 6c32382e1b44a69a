/*
 * Holds the dependencies the WebRTC stream preloader needs and returns each one unchanged from its
 * provide method, so every call gives back the same instance that was passed in.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

import android.os.Handler

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCTimingEventCollector
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCResolutionParameters

/**
 * Being a data class, its equality, hashCode and copy cover all six fields. copy can swap one
 * dependency while keeping the others.
 */
data class ADCWebRTCStreamPreloaderDependencyProviderImpl(
    val signalingServerClient: SignalingServerClient,
    val peerConnectionClient: ADCPeerConnectionClient,
    val timingEventCollector: WebRTCTimingEventCollector,
    val resolutionParameters: WebRTCResolutionParameters,
    val handler: Handler,
    val backgroundObserver: BackgroundObserver
) : ADCWebRTCStreamPreloaderDependencyProvider {

    override fun provideSignalingServerClient(): SignalingServerClient {
        return signalingServerClient
    }

    override fun providePeerConnectionClient(): ADCPeerConnectionClient {
        return peerConnectionClient
    }

    override fun provideTimingEventCollector(): WebRTCTimingEventCollector {
        return timingEventCollector
    }

    override fun provideResolutionParameters(): WebRTCResolutionParameters {
        return resolutionParameters
    }

    /**
     * The same handler comes back on every call, so everything posted through it by different
     * users shares one message queue.
     */
    override fun provideHandler(): Handler {
        return handler
    }

    override fun provideBackgroundObserver(): BackgroundObserver {
        return backgroundObserver
    }
}
