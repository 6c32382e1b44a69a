package com.lorvirio.alarmmobile.android.feature.video.stats.provider

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport

/**
 * The streaming state of a stream being handed to another screen, copied when the hand-off starts
 * so its log keeps it while no presenter plays the stream.
 */
data class FullscreenHandoffCameraStreamingStateDependencyProviderImpl(
    override val modelName: String?,
    override val firmwareVersion: String?,
    override val viewMode: String?,
    override val used2WA: Boolean,
    override val connectionType: String?,
    override val protocolType: String?,
    override val errorType: String?,
    override val timingData: Map<String, String>?,
    override val streamPreloadStrategy: WebRTCPreloadingSupport?
) : CameraStreamingStateDependencyProvider {
    /** The hand-off copies neither the feature nor the location of the stream. */
    override val feature: String?
        get() = null

    override val location: String?
        get() = null
}
