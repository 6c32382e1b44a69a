/*
 * Gathers everything a stream preloader works with behind one interface: its signaling and peer
 * connection clients, plus its timing, resolution, threading and app-background sources. An
 * implementation decides which instances the preloader gets, and whether each call returns the
 * same one or a new one.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

import android.os.Handler
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCTimingEventCollector
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCResolutionParameters

/**
 * What a stream preloader works with.
 */
interface ADCWebRTCStreamPreloaderDependencyProvider {
    fun provideSignalingServerClient(): SignalingServerClient
    fun providePeerConnectionClient(): ADCPeerConnectionClient
    fun provideTimingEventCollector(): WebRTCTimingEventCollector
    fun provideResolutionParameters(): WebRTCResolutionParameters
    fun provideHandler(): Handler
    fun provideBackgroundObserver(): BackgroundObserver
}
