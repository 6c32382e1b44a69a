/*
 * The events one stream reports for its log. In StreamLogManagerImpl each update call appends a
 * named, timed event. updateStreamStopped then completes the log and hands it to the registered
 * listener.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.manager

import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.CameraStreamingStateDependencyProvider

/**
 * Records the events of one stream for its log.
 */
interface StreamLogManager {
    fun updateStreamUserInitiatedStream()
    fun updateStreamStartedLoading()
    fun updateStreamStarted()
    fun updateStreamError()
    /**
     * In StreamLogManagerImpl this is the only call that delivers the log, and only when a
     * listener is registered at that moment.
     */
    fun updateStreamStopped()
    fun updateStreamHandoff()
    fun updateStreamHandedOff()
    fun updateWebRTCConnectionType()
    /**
     * Replaces any earlier listener; a manager holds one listener at a time.
     */
    fun registerStreamLogManagerListener(listener: StreamLogManagerListener)
    fun unregisterStreamLogManagerListener()
    fun registerCameraStreamingStateDependencyProvider(provider: CameraStreamingStateDependencyProvider)
}
