/*
 * Holds one StreamHandoffHelper per StreamHandoffFlow in a lazily built, process-wide map, so each
 * flow keeps its own handoff values. The accessors create a flow's helper on first request, and
 * clearing removes it so the next request gets a new helper.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.handoff

import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * Provides common access to manage and retrieve
 * [StreamHandoffHelper] values for each use case
 * and flow (livestream, continuous)
 */
object StreamHandoffManager {

    /**
     * Volatile so a read outside the lock in getCacheInstance sees a map another thread has
     * published.
     */
    @Volatile
    private var cacheInstance: ConcurrentHashMap<StreamHandoffFlow, StreamHandoffHelper>? = null

    // Double-checked lazy creation of the cache
    private fun getCacheInstance(): ConcurrentHashMap<StreamHandoffFlow, StreamHandoffHelper> {
        // The second null check inside the lock stops two racing threads from each creating a map.
        return cacheInstance ?: synchronized(this) {
            cacheInstance ?: ConcurrentHashMap<StreamHandoffFlow, StreamHandoffHelper>().also {
                cacheInstance = it
            }
        }
    }

    private fun clear(flow: StreamHandoffFlow) {
        synchronized(this) {
            getCacheInstance().remove(flow)
        }
    }

    private fun getFlow(flow: StreamHandoffFlow): StreamHandoffHelper {
        return getCacheInstance().run {
            val value = this[flow]
            value ?: run {
                val value = StreamHandoffHelper()
                // putIfAbsent settles a race: if another thread stored a helper first, that one is
                // returned and the new one is dropped.
                val other = putIfAbsent(flow, value)
                other ?: value
            }
        }
    }

    @JvmStatic
    fun liveFlow(): StreamHandoffHelper =
        getFlow(StreamHandoffFlow.LIVE_STREAM_HANDOFF_FLOW)

    @JvmStatic
    fun continuousFlow(): StreamHandoffHelper =
        getFlow(StreamHandoffFlow.CONTINUOUS_STREAM_HANDOFF_FLOW)

    @JvmStatic
    fun tvFlow(): StreamHandoffHelper =
        getFlow(StreamHandoffFlow.TV_STREAM_HANDOFF_FLOW)

    @JvmStatic
    fun clearLiveFlow() {
        clear(StreamHandoffFlow.LIVE_STREAM_HANDOFF_FLOW)
    }

    @JvmStatic
    fun clearContinuousFlow() {
        clear(StreamHandoffFlow.CONTINUOUS_STREAM_HANDOFF_FLOW)
    }
}
