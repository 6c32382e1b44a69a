package com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging

/**
 * Collector for WebRTC stream timing events
 */
interface WebRTCTimingEventCollector {
    /**
     * Log the occurrence of a stream timing event
     */
    fun logTimingEvent(streamTimingEvent: WebRTCStreamTimingEvent)

    /**
     * Keyed by WebRTCStreamTimingEvent.eventName, and the value format is left to the
     * implementation.
     */
    val timingData: Map<String, String>
}
