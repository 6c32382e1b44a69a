/*
 * Creates the WebRTC stream objects, one new instance per call, and keeps their concrete classes
 * behind this factory. Nothing is cached or shared between calls.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import android.os.Handler
import android.os.Looper
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.NestPeerConnectionClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.ADCWebRTCStreamPreloader
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.ADCWebRTCStreamPreloaderDependencyProvider
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.ADCWebRTCStreamPreloaderImpl
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCStreamPreloadingParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClient

/**
 * Builds the WebRTC streams: to ADC cameras (signaled through the signaling server, timers on the
 * main looper), to Nest cameras, and the preloaders of ADC streams.
 */
object WebRTCStreamFactory {

    /**
     * Each ADC stream gets its own Handler bound to the main looper, so work it posts runs on the
     * UI thread whichever thread calls this. The nullable clients are passed through unchanged.
     */
    fun createADCWebRTCStream(
        parameters: ADCWebRTCStreamParameters,
        peerConnectionClient: ADCPeerConnectionClient?,
        signalingServerClient: SignalingServerClient?
    ): ADCWebRTCStream = ADCWebRTCStream(parameters, peerConnectionClient, signalingServerClient, Handler(Looper.getMainLooper()))

    /**
     * A Nest stream is built without a signaling client or a handler.
     */
    fun createNestWebRTCStream(parameters: WebRTCStreamParameters, peerConnectionClient: NestPeerConnectionClient): WebRTCStream =
        NestWebRTCStream(parameters, peerConnectionClient)

    /**
     * Callers get the preloader interface, and the implementation class stays hidden.
     */
    fun createADCWebRTCStreamPreloader(
        parameters: WebRTCStreamPreloadingParameters,
        provider: ADCWebRTCStreamPreloaderDependencyProvider
    ): ADCWebRTCStreamPreloader = ADCWebRTCStreamPreloaderImpl(parameters, provider)
}
