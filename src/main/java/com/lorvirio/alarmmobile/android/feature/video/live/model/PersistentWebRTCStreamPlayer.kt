/*
 * Adds WebRTC-only control over the held source. Each setter rebinds the stream with a copy of its
 * current parameters that changes only one field, so earlier bindings such as the video sink, the
 * handler and the listeners are kept. Every method does nothing, or returns a default, when the
 * source is not a WebRTCStream.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.NestWebRTCStream
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStream
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamListener
import org.webrtc.SessionDescription
import org.webrtc.VideoSink

/**
 * Plays a WebRTC stream. A paused stream keeps its connection and only stops drawing, so the next
 * screen it is handed to can rebind its listeners and video sink and resume it.
 */
class PersistentWebRTCStreamPlayer : PersistentStreamPlayer() {

    private val webRTCStream: WebRTCStream?
        get() = streamSource as? WebRTCStream

    /**
     * The base hands off the stream and clears the handoff flag first. Then the new listener
     * replaces the old one in the parameters, and a null push-to-talk listener keeps the previous
     * one.
     */
    override fun handOffStream(listener: StreamListener, adapter: StreamAdapter?, pushToTalkListener: PushToTalkListener?) {
        super.handOffStream(listener, adapter, pushToTalkListener)
        webRTCStream?.let { stream ->
            val parameters = stream.parameters
            stream.rebind(
                parameters.copy(
                    streamListener = listener,
                    pushToTalkListener = pushToTalkListener ?: parameters.pushToTalkListener
                )
            )
        }
    }

    fun setWebRTCStreamListener(listener: WebRTCStreamListener) {
        webRTCStream?.let { it.rebind(it.parameters.copy(webRTCStreamListener = listener)) }
    }

    override fun setMainThreadHandler(handler: MainThreadHandler) {
        webRTCStream?.let { it.rebind(it.parameters.copy(mainThreadHandler = handler)) }
    }

    fun setVideoSink(videoSink: VideoSink?) {
        webRTCStream?.let { it.rebind(it.parameters.copy(videoSink = videoSink)) }
    }

    fun resume() {
        webRTCStream?.resume()
    }

    /**
     * Replaces the base pause, which stops the source: here the stream is only paused and
     * isStreaming is left unchanged, so resume can carry on from it.
     */
    override fun pause() {
        webRTCStream?.pause()
    }

    /** The answer of a Nest camera's server to the stream's offer. */
    fun setSDPAnswer(answer: SessionDescription) {
        (streamSource as? NestWebRTCStream)?.setSDPAnswer(answer)
    }

    fun getTimingData(): Map<String, String> = webRTCStream?.timingData ?: emptyMap()

    /**
     * Without a WebRTC source there is no preloading to report.
     */
    fun getStreamPreloadStrategy(): WebRTCPreloadingSupport =
        webRTCStream?.streamPreloadStrategy ?: WebRTCPreloadingSupport.NO_PRELOADING
}
