package com.lorvirio.alarmmobile.android.feature.video.stats.provider

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport

/**
 * What a stream's log records about the camera and the stream while it plays.
 */
interface CameraStreamingStateDependencyProvider {
    val modelName: String?
    val firmwareVersion: String?
    val viewMode: String?
    val used2WA: Boolean
    val connectionType: String?
    val protocolType: String?
    val errorType: String?
    val timingData: Map<String, String>?
    val streamPreloadStrategy: WebRTCPreloadingSupport?
    val feature: String?
    val location: String?
}
