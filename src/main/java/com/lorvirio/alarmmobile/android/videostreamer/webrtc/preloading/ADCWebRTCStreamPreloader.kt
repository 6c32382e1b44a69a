package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.ADCWebRTCStream
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCResolutionParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamParameters

/**
 * Controls preloading and retrieval of a stream camera object for the WebRTC stream format.
 */
interface ADCWebRTCStreamPreloader {

    /**
     * Prepares a WebRTC stream.
     */
    fun preload()

    /**
     * Whether or not we have already played a stream after the last time we preloaded it.
     */
    fun hasPlayedStream(): Boolean

    /**
     * Gets the preloading status of a stream.
     */
    fun getPreloadStatus(): PreloadingState

    /**
     * Assigns a listener for callbacks related to preloading.
     */
    fun setPreloadListener(listener: WebRTCPreloaderListener?)

    /**
     * Gets the WebRTC resolution parameters supported by this preloader.
     */
    val resolutionParameters: WebRTCResolutionParameters

    /**
     * Gets a stream with the given [streamParameters].
     */
    fun getStream(streamParameters: WebRTCStreamParameters): ADCWebRTCStream?

    /**
     * Gets whether the MediaStream is available or not
     */
    fun isMediaStreamAvailable(): Boolean

    fun isNetworkAvailable(): Boolean

    /**
     * The maximum loading time of a stream, in seconds.
     */
    fun getMaxLoadingTimeSeconds(): Int

    /**
     * The delay amount (in ms) to re-enable audio input for half duplex connections.
     */
    fun getHalfDuplexReenableAudioDelayMs(): Long

    /**
     * The latest collected timing details of the preloader.
     */
    fun getTimingData(): Map<String, String>
}
