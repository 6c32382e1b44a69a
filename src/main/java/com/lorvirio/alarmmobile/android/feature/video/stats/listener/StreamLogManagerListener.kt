package com.lorvirio.alarmmobile.android.feature.video.stats.listener

import com.lorvirio.alarmmobile.android.feature.video.stats.model.StreamData

/**
 * Receives a stream's log once the stream has stopped.
 */
interface StreamLogManagerListener {
    fun onStreamLogCompleted(streamData: StreamData)
}
