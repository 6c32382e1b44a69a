/*
 * A StreamLogManager whose every method does nothing. It keeps no events and registers no listener
 * or provider. It therefore never produces a StreamData and nothing is passed on for upload.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.manager

import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.CameraStreamingStateDependencyProvider

/**
 * The log manager of a stream whose stats are not recorded (no permission, or an excluded
 * location): it records nothing.
 */
class DummyStreamLogManagerImpl : StreamLogManager {
    override fun updateStreamUserInitiatedStream() = Unit
    override fun updateStreamStartedLoading() = Unit
    override fun updateStreamStarted() = Unit
    override fun updateStreamError() = Unit
    override fun updateStreamStopped() = Unit
    override fun updateStreamHandoff() = Unit
    override fun updateStreamHandedOff() = Unit
    override fun updateWebRTCConnectionType() = Unit
    /**
     * The listener is dropped, so onStreamLogCompleted is never called on it.
     */
    override fun registerStreamLogManagerListener(listener: StreamLogManagerListener) = Unit
    override fun unregisterStreamLogManagerListener() = Unit
    override fun registerCameraStreamingStateDependencyProvider(provider: CameraStreamingStateDependencyProvider) = Unit
}
