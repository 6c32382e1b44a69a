/*
 * Records when each stream timing event happens for one stream, keyed by event name with a UTC
 * timestamp, and logs most of them with the stream's identifier. Repeating per-candidate ICE
 * events are folded into a first and a last entry before they are stored. As a result, timingData
 * shows when candidate exchange began and when its latest candidate came.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Implementation of the WebRTC stream timing event collector
 */
class WebRTCTimingEventCollectorImpl(
    val identifier: Identifier<*>
): WebRTCTimingEventCollector {

    /**
     * Maps an event name to its time at whole-second precision. Logging the same adjusted event
     * again overwrites the earlier time, which is how the LAST_ entries come to hold the most
     * recent candidate.
     */
    private val streamTimingEvents: MutableMap<String, String> = mutableMapOf()
    /**
     * Holds the adjusted events already seen; only getAdjustedTimingEvent reads it, to tell a
     * first ICE candidate from a later one.
     */
    private val streamTimingEventNames: HashSet<WebRTCStreamTimingEvent> = hashSetOf()

    /**
     * The quoted 'Z' is literal text, so the zone must be UTC for the suffix to be true; time zero
     * formats as 1970-01-01T00:00:00Z.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun logTimingEvent(streamTimingEvent: WebRTCStreamTimingEvent) {
        val currentTime = formatter.format(Date(System.currentTimeMillis()))

        val adjustedTimingEvent = getAdjustedTimingEvent(streamTimingEvent)

        // The LAST_ and SENDING_LAST_ events recur for every further candidate, so they are stored
        // but not written to the debug log. The FIRST_ ones are logged once.
        if (!setOf(
                WebRTCStreamTimingEvent.LAST_REMOTE_ICE_CANDIDATE_RECEIVED,
                WebRTCStreamTimingEvent.LAST_LOCAL_ICE_CANDIDATE_SENT,
                WebRTCStreamTimingEvent.SENDING_LAST_LOCAL_ICE_CANDIDATE).contains(adjustedTimingEvent)) {
            AlarmVideoLogger.pd("[WebRTCStreamTimingEvent] ${adjustedTimingEvent.eventName} - $identifier")
        }

        // Store the timing event
        streamTimingEvents[adjustedTimingEvent.eventName] = currentTime

        streamTimingEventNames.add(adjustedTimingEvent)
    }

    /**
     * Example with three REMOTE_ICE_CANDIDATE_RECEIVED calls at t1, t2 and t3: the first finds no
     * FIRST_ entry and becomes FIRST at t1, and the next two become LAST, leaving
     * LastRemoteICECandidateReceived at t3. Any other event, including a FIRST_ or LAST_ event
     * passed in directly, is returned unchanged.
     */
    private fun getAdjustedTimingEvent(streamTimingEvent: WebRTCStreamTimingEvent): WebRTCStreamTimingEvent {
        return when (streamTimingEvent) {
            WebRTCStreamTimingEvent.REMOTE_ICE_CANDIDATE_RECEIVED -> {
                if (streamTimingEventNames.contains(WebRTCStreamTimingEvent.FIRST_REMOTE_ICE_CANDIDATE_RECEIVED)) {
                    WebRTCStreamTimingEvent.LAST_REMOTE_ICE_CANDIDATE_RECEIVED
                } else {
                    WebRTCStreamTimingEvent.FIRST_REMOTE_ICE_CANDIDATE_RECEIVED
                }
            }
            WebRTCStreamTimingEvent.SENDING_LOCAL_ICE_CANDIDATE -> {
                if (streamTimingEventNames.contains(WebRTCStreamTimingEvent.SENDING_FIRST_LOCAL_ICE_CANDIDATE)) {
                    WebRTCStreamTimingEvent.SENDING_LAST_LOCAL_ICE_CANDIDATE
                } else {
                    WebRTCStreamTimingEvent.SENDING_FIRST_LOCAL_ICE_CANDIDATE
                }
            }
            WebRTCStreamTimingEvent.LOCAL_ICE_CANDIDATE_SENT -> {
                if (streamTimingEventNames.contains(WebRTCStreamTimingEvent.FIRST_LOCAL_ICE_CANDIDATE_SENT)) {
                    WebRTCStreamTimingEvent.LAST_LOCAL_ICE_CANDIDATE_SENT
                } else {
                    WebRTCStreamTimingEvent.FIRST_LOCAL_ICE_CANDIDATE_SENT
                }
            }
            else -> streamTimingEvent
        }
    }

    /**
     * Returns the backing map itself, so a caller holding it also sees events logged later.
     */
    override val timingData: Map<String, String>
        get() = streamTimingEvents
}
