package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource

/**
 * Plays one stream source and keeps it across a handoff between screens. Before [init] it holds no
 * source and [isNull] is true.
 */
open class PersistentStreamPlayer {

    var streamSource: StreamSource? = null
        private set

    open fun init(source: StreamSource?) {
        streamSource = source
    }

    fun isNull(): Boolean = streamSource?.isNull ?: true

    fun getIdentifier(): Identifier<*>? = streamSource?.identifier

    open fun play() {
        streamSource?.play()
    }

    open fun stop() {
        streamSource?.stop()
    }
}
