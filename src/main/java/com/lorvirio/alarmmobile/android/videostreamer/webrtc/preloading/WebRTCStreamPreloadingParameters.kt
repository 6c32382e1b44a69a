package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

import android.content.Context

import com.lorvirio.alarmmobile.android.videostreamer.Identifier

import org.webrtc.EglBase

/**
 * Immutable wrapper for the parameters used to preload a WebRTC stream.
 */
data class WebRTCStreamPreloadingParameters(
    val context: Context,
    val identifier: Identifier<*>,
    val eglBase: EglBase,
    val halfDuplexReenableAudioDelayMs: Long,
    val maxLoadingTimeSeconds: Int = -1,
    val preloadingStrategy: WebRTCPreloadingSupport = WebRTCPreloadingSupport.NO_PRELOADING
)
