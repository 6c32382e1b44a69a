/*
 * Sets up a WebRTC session before the user asks to watch it, then hands the finished pieces to a
 * stream built on demand. preload() registers this object with the signaling client, the peer
 * connection client, the connectivity, background and audio focus watchers, starts an optional
 * timeout, and begins signaling. State callbacks from both clients go through onPreloadingState,
 * which moves preloadingState to COMPLETE once the step set by the preloading strategy is reached.
 * Timeout, signaling failure, network loss, backgrounding, audio focus loss or a peer failure move
 * it to FAILED or INTERRUPTED and tear things down. getStream gives the media, timing data and
 * audio warning to a new stream and detaches the watchers.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

import android.os.CountDownTimer
import android.os.Handler

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCTimingEventCollector
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.PeerConnectionPreloadingListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClientListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClientPreloadingListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.PreloadingFailureReason
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.PreloadingInterruptionReason
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ReportMessageEnum
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SessionStartInfo
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SignalingPreloadingState
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.ADCWebRTCStream
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.ADCWebRTCStreamParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.AudioFocusChangeListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.AudioFocusChangeManager
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCResolutionParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamFactory
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamParameters

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.SessionDescription

class ADCWebRTCStreamPreloaderImpl(
    private val mandatoryParameters: WebRTCStreamPreloadingParameters,
    provider: ADCWebRTCStreamPreloaderDependencyProvider
) : ADCWebRTCStreamPreloader, SignalingServerClientListener, ADCPeerConnectionListener,
    SignalingServerClientPreloadingListener, PeerConnectionPreloadingListener,
    PreloadingConnectivityManagerListener, OnAppBackgroundListener, AudioFocusChangeListener {

    /**
     * The same signaling and peer connection clients are later passed to the stream built in
     * getStream, so that stream takes over the connection this preloader set up.
     */
    private val signalingServerClient: SignalingServerClient = provider.provideSignalingServerClient()
    private val peerConnectionClient: ADCPeerConnectionClient = provider.providePeerConnectionClient()

    private val timingCollector: WebRTCTimingEventCollector = provider.provideTimingEventCollector()
    override val resolutionParameters: WebRTCResolutionParameters = provider.provideResolutionParameters()
    private var listener: WebRTCPreloaderListener? = null
    private val preloadingStrategy: WebRTCPreloadingSupport = mandatoryParameters.preloadingStrategy
    private var preloadingState: PreloadingState = PreloadingState.NOT_STARTED

    // Media stream received from the peer connection, handed off to the created stream
    private var mediaStream: MediaStream? = null
    /**
     * Set in getStream and read without the lock; once true, onPreloadingInterrupted ignores every
     * later interruption, because the stream then owns the connection.
     */
    private val hasPlayedStream: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts true and changes only in onNetworkLost and onNetworkAvailable.
     */
    private var networkAvailable: Boolean = true

    // Audio track of the media stream
    private var remoteAudio: AudioTrack? = null
    private var shouldUseTurnTimeout: Boolean = false
    /**
     * Set by onWarningReceived and passed to the stream in getStream.
     */
    private var receivedAudioAvailabilityWarning = false
    val handler: Handler = provider.provideHandler()
    private var loadingTimeCountdownTimer: CountDownTimer? = null
    private val connectivityManager = PreloadingConnectivityManager(mandatoryParameters.context)
    private val backgroundObserver: BackgroundObserver = provider.provideBackgroundObserver()
    private val audioFocusChangeManager = AudioFocusChangeManager

    /**
     * A maxLoadingTimeSeconds of -1 means no timeout; otherwise, for example, 30 seconds gives a
     * single 30000 ms countdown whose onFinish fails preloading with TIMED_OUT. The interval
     * equals the total, and onTick does nothing.
     */
    init {
        val loadingTimer = object : CountDownTimer(maxLoadingTimeMilliseconds, maxLoadingTimeMilliseconds) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() = onPreloadingFailure(PreloadingFailureReason.TIMED_OUT)
        }
        loadingTimeCountdownTimer = if (mandatoryParameters.maxLoadingTimeSeconds == -1) null else loadingTimer
    }

    /**
     * Computed from the seconds value on each read, so the init block can use it even though it is
     * declared below.
     */
    private val maxLoadingTimeMilliseconds: Long
        get() = mandatoryParameters.maxLoadingTimeSeconds.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

    override fun setPreloadListener(listener: WebRTCPreloaderListener?) {
        this.listener = listener
    }

    /**
     * Listeners are set before startSignaling so that no early callback is missed. The state is
     * IN_PROGRESS before signaling starts, because onPreloadingState treats a socket close as an
     * interruption only in that state. attachToProcessLifecycle does nothing unless preload() runs
     * on the main thread.
     */
    @Synchronized
    override fun preload() {
        timingCollector.logTimingEvent(WebRTCStreamTimingEvent.STARTED_LOADING)
        startLoadingTimer()
        connectivityManager.listener = this
        connectivityManager.registerNetworkCallback()
        backgroundObserver.listener = this
        backgroundObserver.attachToProcessLifecycle()
        audioFocusChangeManager.init(mandatoryParameters.context)
        audioFocusChangeManager.addListener(this)
        requestAudioFocus()
        preloadingState = PreloadingState.IN_PROGRESS
        signalingServerClient.setPreloadingListener(this)
        peerConnectionClient.setPreloadingListener(this)
        signalingServerClient.setSignalingServerClientListener(this)
        peerConnectionClient.setPeerConnectionListener(this)
        signalingServerClient.startSignaling(preloadingStrategy)
    }

    /**
     * Not synchronized. The audio track passed here was muted in streamDidStartStreaming. Setting
     * hasPlayedStream blocks later interruptions, and the timer and watchers are stopped. The
     * audio focus listener is removed, but the focus requested in preload() is not abandoned here.
     */
    override fun getStream(webRTCStreamParameters: WebRTCStreamParameters): ADCWebRTCStream {
        val stream = WebRTCStreamFactory.createADCWebRTCStream(
            ADCWebRTCStreamParameters(resolutionParameters, webRTCStreamParameters),
            peerConnectionClient,
            signalingServerClient
        )
        stream.handoffMedia(mediaStream, remoteAudio)
        stream.handoffTimingEvents(getTimingData())
        stream.handOffAudioWarning(receivedAudioAvailabilityWarning)
        hasPlayedStream.set(true)
        cancelLoadingTimeoutTask()
        connectivityManager.stop()
        backgroundObserver.detachFromProcessLifecycle()
        backgroundObserver.listener = null
        audioFocusChangeManager.removeListener(this)
        return stream
    }

    override fun getHalfDuplexReenableAudioDelayMs(): Long = mandatoryParameters.halfDuplexReenableAudioDelayMs

    override fun getMaxLoadingTimeSeconds(): Int = mandatoryParameters.maxLoadingTimeSeconds

    @Synchronized
    override fun onSignalingServerClientState(state: SignalingPreloadingState) = onPreloadingState(state)

    @Synchronized
    override fun onPeerConnectionState(state: SignalingPreloadingState) = onPreloadingState(state)

    /**
     * Completion is recorded from any state except INTERRUPTED, and the new status is pushed to
     * the signaling client. For example, with PRELOAD_TO_SDP, a PRELOAD_SDP_SENT state cancels the
     * timer and sets COMPLETE. A socket close interrupts only while IN_PROGRESS, so after COMPLETE
     * it is ignored.
     */
    @Synchronized
    private fun onPreloadingState(state: SignalingPreloadingState) {
        if (hasPreloadingCompleted(state) && preloadingState != PreloadingState.INTERRUPTED) {
            AlarmVideoLogger.pd("[WebRTC] Preloading completed for ${mandatoryParameters.identifier}")
            cancelLoadingTimeoutTask()
            preloadingState = PreloadingState.COMPLETE
            signalingServerClient.preloadingStatus = preloadingState
        } else if (preloadingState == PreloadingState.IN_PROGRESS &&
            state == SignalingPreloadingState.SOCKET_CONNECTION_CLOSED) {
            onPreloadingInterrupted(PreloadingInterruptionReason.SOCKET_CONNECTION_CLOSED)
        }
    }

    /**
     * Any other strategy never counts as complete, so preloading stays IN_PROGRESS until media
     * arrives, the timer fires or it is interrupted.
     */
    private fun hasPreloadingCompleted(state: SignalingPreloadingState) = when (preloadingStrategy) {
        WebRTCPreloadingSupport.PRELOAD_TO_HELLO -> state == SignalingPreloadingState.HELLO_SENT
        WebRTCPreloadingSupport.PRELOAD_TO_SDP -> state == SignalingPreloadingState.PRELOAD_SDP_SENT
        WebRTCPreloadingSupport.PRELOAD_TO_ICE -> state == SignalingPreloadingState.ICE_CONNECTION_ESTABLISHED
        else -> false
    }

    /**
     * ICE servers from the session start info must be set before the peer connection is created,
     * which is why they come first.
     */
    override fun onSignalingServerSessionStarted(sessionStartInfo: SessionStartInfo) {
        peerConnectionClient.setIceServers(sessionStartInfo.webRTCIceServers)
        peerConnectionClient.createPeerConnection(mandatoryParameters.context, mandatoryParameters.eglBase, true)
    }

    /**
     * Offers and remote candidates from the signaling server are forwarded unchanged to the peer
     * connection client.
     */
    override fun onSDPOfferReceived(offer: SessionDescription) = peerConnectionClient.onSDPOfferReceived(offer)

    override fun onRemoteIceCandidateReceived(iceCandidate: IceCandidate) = peerConnectionClient.addIceCandidate(iceCandidate)

    @Synchronized
    override fun onSignalingFailed(reason: PreloadingFailureReason) {
        AlarmVideoLogger.pe("[WebRTC] Signaling failed for ${mandatoryParameters.identifier} preloader for reason ${reason.value}")
        onPreloadingFailure(reason)
    }

    override fun onSDPOfferCreated(offer: SessionDescription) {
        // No-op
    }

    /**
     * Answers and local candidates from the peer connection go back out through the signaling
     * server, completing the exchange started in onSDPOfferReceived.
     */
    override fun onSDPAnswerCreated(answer: SessionDescription) = signalingServerClient.sendSdpAnswer(answer)

    override fun onIceCandidateGenerated(iceCandidate: IceCandidate) = signalingServerClient.sendIceCandidate(iceCandidate)

    override fun onPeerConnectionTypesAvailable() {
        // No-op
    }

    /**
     * Only ever sets the flag to true; nothing in this class clears it.
     */
    override fun onPeerConnectionCandidateTypesSaved() {
        if (peerConnectionClient.isUsingTurnConnection()) {
            shouldUseTurnTimeout = true
        }
    }

    /**
     * Media arriving ends the timeout. Only the first audio track is kept, and it is disabled so
     * that preloaded audio stays silent until a stream takes over. The listener is called through
     * the handler rather than under the caller's thread.
     */
    override fun streamDidStartStreaming(mediaStream: MediaStream) {
        cancelLoadingTimeoutTask()
        this.mediaStream = mediaStream
        mediaStream.audioTracks?.let {
            if (it.isNotEmpty()) {
                remoteAudio = it.first()?.apply { setEnabled(false) }
            }
        }
        handler.post {
            listener?.onMediaStreamAvailable(this@ADCWebRTCStreamPreloaderImpl)
        }
    }

    override fun hasPlayedStream(): Boolean = hasPlayedStream.get()

    override fun streamDidStopSuccessfully() {
        // No-op
    }

    override fun streamDidFailToConnect() {
        // No-op
    }

    /**
     * The success report is sent to the signaling server before the peer connection client is
     * told.
     */
    override fun onPeerConnectionSucceeded() {
        AlarmVideoLogger.pd("[WebRTC] ICE connection succeeded for ${mandatoryParameters.identifier} preloader")
        signalingServerClient.sendReportMessage(ReportMessageEnum.ICE_CONNECTION_SUCCEEDED)
        peerConnectionClient.onPeerConnectionSucceeded()
    }

    @Synchronized
    override fun onPeerConnectionFailed() = onPreloadingInterrupted(PreloadingInterruptionReason.PEER_CONNECTION_FAILED)

    override fun isMediaStreamAvailable(): Boolean = mediaStream != null

    @Synchronized
    override fun getPreloadStatus(): PreloadingState = preloadingState

    override fun onPeerConnectionEvent(event: WebRTCStreamTimingEvent) = timingCollector.logTimingEvent(event)

    /**
     * Runs once: a second failure finds the state already FAILED and does nothing. This covers the
     * timer's onFinish and signaling failures. Unlike an interruption, it does not stop the peer
     * connection client, and it posts onPreloadingFailed to the listener through the handler.
     */
    @Synchronized
    private fun onPreloadingFailure(reason: PreloadingFailureReason) {
        val state = PreloadingState.FAILED
        if (preloadingState != state) {
            cancelLoadingTimeoutTask()
            signalingServerClient.preloadingStatus = state
            signalingServerClient.setPreloadingFailureReason(reason)
            preloadingState = state
            signalingServerClient.closeConnection()
            mediaStream = null
            connectivityManager.stop()
            backgroundObserver.detachFromProcessLifecycle()
            backgroundObserver.listener = null
            abandonAudioFocus()
            handler.post {
                listener?.onPreloadingFailed(this@ADCWebRTCStreamPreloaderImpl)
            }
        }
    }

    /**
     * A disconnect is treated the same as a failed peer connection.
     */
    @Synchronized
    override fun streamDidDisconnect() = onPreloadingInterrupted(PreloadingInterruptionReason.PEER_CONNECTION_FAILED)

    /**
     * Called from locked callbacks and also from onAppBackgrounded and onAudioFocusLost, so it
     * takes the lock itself.
     */
    @Synchronized
    private fun onPreloadingInterrupted(reason: PreloadingInterruptionReason) {
        // Skipped when already interrupted or when the stream has been handed off. Unlike a
        // failure, it also stops the peer connection client, and it does not notify the preloader
        // listener.
        val state = PreloadingState.INTERRUPTED
        if (preloadingState != state && !hasPlayedStream.get()) {
            AlarmVideoLogger.d("[WebRTC] Preloading for ${mandatoryParameters.identifier} interrupted for reason: ${reason.value}")
            cancelLoadingTimeoutTask()
            signalingServerClient.preloadingStatus = state
            signalingServerClient.setPreloadingFailureReason(PreloadingFailureReason.INTERRUPTED)
            preloadingState = state
            mediaStream = null
            signalingServerClient.closeConnection()
            peerConnectionClient.stop()
            connectivityManager.stop()
            backgroundObserver.detachFromProcessLifecycle()
            backgroundObserver.listener = null
            abandonAudioFocus()
        } else {
            AlarmVideoLogger.d("[WebRTC] Preloading for ${mandatoryParameters.identifier} already marked as interrupted, returning")
        }
    }

    override fun isNetworkAvailable() = networkAvailable

    /**
     * Does nothing once cancelLoadingTimeoutTask has cleared the timer, so each preloader can
     * start its timer only once.
     */
    private fun startLoadingTimer() {
        loadingTimeCountdownTimer?.let {
            AlarmVideoLogger.d("[WebRTC] Starting loading timer of ${maxLoadingTimeMilliseconds} ms for ${mandatoryParameters.identifier} preloader}")
            it.start()
        }
    }

    /**
     * Clearing the field makes later cancels and starts no-ops. This matters because completion,
     * media arrival, getStream, failure and interruption can each call this method.
     */
    private fun cancelLoadingTimeoutTask() {
        loadingTimeCountdownTimer?.let {
            AlarmVideoLogger.d("[WebRTC] Canceling loading timer for ${mandatoryParameters.identifier} preloader")
            it.cancel()
            loadingTimeCountdownTimer = null
        }
    }

    /**
     * Losing the network both clears the flag and interrupts preloading, while onNetworkAvailable
     * only sets the flag and does not resume anything.
     */
    @Synchronized
    override fun onNetworkLost() {
        networkAvailable = false
        onPreloadingInterrupted(PreloadingInterruptionReason.MOBILE_DEVICE_INTERNET_CONNECTIVITY_LOST)
    }

    @Synchronized
    override fun onNetworkAvailable() {
        AlarmVideoLogger.d("[WebRTC] Network available for ${mandatoryParameters.identifier} preloader")
        networkAvailable = true
    }

    /**
     * Called from BackgroundObserver.onStop when the whole process moves to the background;
     * onPreloadingInterrupted takes the lock itself.
     */
    override fun onAppBackgrounded() {
        AlarmVideoLogger.d("[WebRTC] App backgrounded, interrupting preloading for ${mandatoryParameters.identifier}")
        onPreloadingInterrupted(PreloadingInterruptionReason.APP_BACKGROUNDED)
    }

    override fun onAudioFocusLost() {
        AlarmVideoLogger.d("[WebRTC] Lost audio focus for preloader")
        onPreloadingInterrupted(PreloadingInterruptionReason.AUDIO_FOCUS_LOST)
    }

    private fun requestAudioFocus() = audioFocusChangeManager.requestAudioFocus()

    private fun abandonAudioFocus() = audioFocusChangeManager.abandonAudioFocus(this)

    /**
     * Signaling and peer connection timing events go into the same collector, whose data getStream
     * hands to the stream.
     */
    override fun onSignalingEvent(event: WebRTCStreamTimingEvent) = timingCollector.logTimingEvent(event)

    override fun getTimingData(): Map<String, String> = timingCollector.timingData

    /**
     * Only an exact match of this warning text sets the flag; any other warning is ignored.
     */
    override fun onWarningReceived(warning: String) {
        if (warning == "Two way audio may not be available") {
            AlarmVideoLogger.pd("[WebRTC] ADCWebRTCStream - Audio in use and may not be available for ${mandatoryParameters.identifier}")
            receivedAudioAvailabilityWarning = true
        }
    }
}
