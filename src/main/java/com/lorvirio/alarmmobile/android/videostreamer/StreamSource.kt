package com.lorvirio.alarmmobile.android.videostreamer

/**
 * A playable live stream of one camera (RTSP, SRTP or WebRTC).
 */
interface StreamSource {

    /** The camera the stream plays. */
    val identifier: Identifier<*>

    /** True only for the placeholder that stands for "no stream". */
    val isNull: Boolean
        get() = false

    fun play()

    fun stop()

    /** Whether the stream keeps playing while it is handed to another screen. */
    fun isStreamingDuringHandoff(): Boolean
}
