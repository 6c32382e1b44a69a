package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource

/**
 * Plays one stream source and keeps it across a handoff between screens: while it is being handed
 * off, [stop] leaves the source playing for the next screen. Before [init] it holds no source and
 * [isNull] is true.
 */
open class PersistentStreamPlayer {

    var streamSource: StreamSource? = null
        private set

    var isStreaming: Boolean = false
        private set

    private var isBeingHandedOff = false

    open fun init(source: StreamSource?) {
        streamSource = source
    }

    fun isNull(): Boolean = streamSource?.isNull ?: true

    /**
     * The identifier of the source; a player is asked only once it holds one.
     */
    fun getIdentifier(): Identifier<*> = checkNotNull(streamSource) { "No stream source" }.identifier

    fun setIsBeingHandedOff(isBeingHandedOff: Boolean) {
        this.isBeingHandedOff = isBeingHandedOff
    }

    open fun play() {
        streamSource?.play()
        isStreaming = streamSource != null
    }

    open fun stop() {
        if (!isBeingHandedOff) {
            streamSource?.stop()
            isStreaming = false
        }
    }
}
