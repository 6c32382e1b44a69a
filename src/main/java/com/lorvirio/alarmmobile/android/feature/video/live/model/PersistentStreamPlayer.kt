package com.lorvirio.alarmmobile.android.feature.video.live.model

import android.content.Context
import android.view.Surface
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener
import com.lorvirio.alarmmobile.android.videostreamer.Stream
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStream

/**
 * Plays one stream source and keeps it across a handoff between screens: while it is being handed
 * off, [stop] leaves the source playing for the next screen. Before [init] it holds no source and
 * [isNull] is true. It also keeps the stream's speaker and microphone state; full duplex counts as
 * started from the first time the microphone is turned on until the stream stops, when a
 * [FullDuplexStreamListener] given on [persist] ends the call.
 */
open class PersistentStreamPlayer : StreamSource {

    var streamSource: StreamSource? = null
        private set

    var isStreaming: Boolean = false
        private set

    private var isBeingHandedOff = false
    private var speakerEnabled = false
    private var microphoneEnabled = false
    private var fullDuplexStarted = false
    private var outputSurface: Surface? = null
    private var fullDuplexStreamListener: FullDuplexStreamListener? = null

    open fun init(source: StreamSource?) {
        streamSource = source
    }

    override fun isNull(): Boolean = streamSource?.isNull ?: true

    /**
     * The identifier of the source; a player is asked only once it holds one.
     */
    override fun getIdentifier(): Identifier<*> = checkNotNull(streamSource) { "No stream source" }.identifier

    fun setIsBeingHandedOff(isBeingHandedOff: Boolean) {
        this.isBeingHandedOff = isBeingHandedOff
    }

    /** True for a player handed over from another screen whose source still plays. */
    override fun isStreamingDuringHandoff(): Boolean = isBeingHandedOff && streamSource?.isStreamingDuringHandoff() == true

    /** Only a WebRTC stream posts its callbacks through a handler of the screen's. */
    open fun setMainThreadHandler(handler: MainThreadHandler) = Unit

    /** The receiving screen takes the handed-off stream's callbacks. */
    open fun handOffStream(listener: StreamListener, adapter: StreamAdapter?, pushToTalkListener: PushToTalkListener?) {
        (streamSource as? Stream)?.handOff(listener, adapter, pushToTalkListener)
        isBeingHandedOff = false
    }

    override fun getStreamType(): StreamEndpointEnum? = streamSource?.getStreamType()

    override fun play() {
        streamSource?.play()
        isStreaming = streamSource != null
    }

    override fun stop() {
        if (!isBeingHandedOff) {
            streamSource?.stop()
            isStreaming = false
            if (fullDuplexStarted) {
                fullDuplexStarted = false
                fullDuplexStreamListener?.onFullDuplexStreamEnded()
            }
            fullDuplexStreamListener = null
        }
    }

    /** Pausing stops the stream; only WebRTC players can be played again after it. */
    open fun pause() {
        streamSource?.stop()
        isStreaming = false
    }

    /**
     * Keeps this player for the next screen: it is marked as being handed off, so the screen that
     * leaves does not stop it, and it ends a started full-duplex call through the listener when it
     * stops.
     */
    fun persist(context: Context, fullDuplexStreamListener: FullDuplexStreamListener?): PersistentStreamPlayer {
        this.fullDuplexStreamListener = fullDuplexStreamListener
        isBeingHandedOff = isStreaming
        return this
    }

    fun isSpeakerEnabled(): Boolean = speakerEnabled

    fun isMicrophoneEnabled(): Boolean = microphoneEnabled

    fun hasFullDuplexStarted(): Boolean = fullDuplexStarted

    fun setSpeakerEnabled(enabled: Boolean) {
        speakerEnabled = enabled
        when (val source = streamSource) {
            is WebRTCStream -> source.setSpeakerEnabled(enabled)
            is Stream -> source.setSpeakerEnabled(enabled)
        }
    }

    fun setMicrophoneEnabled(enabled: Boolean) {
        microphoneEnabled = enabled
        if (enabled && supportsFullDuplex()) {
            fullDuplexStarted = true
        }
        when (val source = streamSource) {
            is WebRTCStream -> source.setMicrophoneEnabled(enabled)
            is Stream -> source.setMicrophoneEnabled(enabled)
        }
    }

    /** Push to talk pressed: the microphone on and the speaker off. */
    fun record() {
        setMicrophoneEnabled(true)
        setSpeakerEnabled(false)
    }

    /** Push to talk released: the microphone off and the speaker on, when the stream has sound. */
    fun playBack() {
        setMicrophoneEnabled(false)
        setSpeakerEnabled(supportsDownstreamAudio())
    }

    fun supportsUpstreamAudio(): Boolean = when (val source = streamSource) {
        is WebRTCStream -> source.supportsUpstreamAudio()
        is Stream -> source.properties.enableAudioUpstream
        else -> false
    }

    fun supportsDownstreamAudio(): Boolean = when (val source = streamSource) {
        is WebRTCStream -> source.parameters.audioParameters.supportsDownstreamAudio
        is Stream -> source.properties.enableAudioDownstream
        else -> false
    }

    fun supportsFullDuplex(): Boolean = when (val source = streamSource) {
        is WebRTCStream -> source.parameters.audioParameters.supportsFullDuplex
        is Stream -> source.properties.enableAudioUpstream
        else -> false
    }

    /** The surface the stream draws on, changed when the enhanced (zoomed) view takes over. */
    fun setOutputSurface(surface: Surface?) {
        outputSurface = surface
    }
}
