package com.lorvirio.alarmmobile.android.videostreamer

import android.content.Context

/**
 * Stand-in for the native RTSP/SRTP stream engine (GStreamer), which this build does not include
 * (the README lists it). A stream built here keeps what it was built with; playing it
 * tells its listener that loading started and that it could not connect, since no native player
 * is there to reach the camera. Stopping it tells the listener it stopped.
 */
open class Stream(
    val properties: StreamProperties,
    private var streamListener: StreamListener,
    var streamAdapter: StreamAdapter?,
    var pushToTalkListener: PushToTalkListener?,
    val streamAnalyticsListener: StreamAnalyticsListener?
) : StreamSource {

    override fun getIdentifier(): Identifier<*> = properties.identifier

    override fun play() {
        streamListener.onStreamStartLoad(this)
        streamListener.onStreamFailedToConnect(this)
    }

    override fun stop() {
        streamListener.onStreamStop(this)
    }

    override fun isStreamingDuringHandoff(): Boolean = false

    /** No native player connects, so the stream never learns how it reached the camera. */
    override fun getStreamType(): StreamEndpointEnum? = null

    fun setSpeakerEnabled(enabled: Boolean) {
        pushToTalkListener?.onSpeakerEnabled(enabled)
    }

    fun setMicrophoneEnabled(enabled: Boolean) {
        pushToTalkListener?.onMicrophoneEnabled(enabled)
    }

    /** Gives the stream to the screen it is handed to: its callbacks go there from now on. */
    fun handOff(listener: StreamListener, adapter: StreamAdapter?, pushToTalkListener: PushToTalkListener?) {
        streamListener = listener
        streamAdapter = adapter
        this.pushToTalkListener = pushToTalkListener
    }

    companion object {
        @JvmStatic
        fun createStream(
            context: Context,
            properties: StreamProperties,
            listener: StreamListener,
            adapter: StreamAdapter,
            pushToTalkListener: PushToTalkListener,
            analyticsListener: StreamAnalyticsListener
        ): Stream = Stream(properties, listener, adapter, pushToTalkListener, analyticsListener)

        @JvmStatic
        fun createSkybellStream(
            context: Context,
            properties: SrtpStreamProperties,
            listener: StreamListener,
            adapter: StreamAdapter,
            pushToTalkListener: PushToTalkListener
        ): Stream = Stream(properties, listener, adapter, pushToTalkListener, null)
    }
}
