/*
 * Manages one WebRTC peer connection for a stream, along with its factory, optional local audio
 * source and track, and data channel, and reports outcomes to a PeerConnectionListener. Callers
 * set the listener and ICE servers first, then call createPeerConnection, which builds the
 * factory, then the RTC configuration, then the observer and the connection; stop disposes all of
 * them. Remote ICE candidates that arrive before a remote description exists are queued and
 * replayed later. Calls that can race with stop use peerConnectionLock and the
 * peerConnectionClosed flag, so they skip a connection that is already closed or disposed.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import android.content.Context
import android.os.Handler
import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * Open so subclasses can add signaling; they get the protected fields, the lock,
 * withPeerConnection, CustomSDPObserver and sdpConstraints, while identifier only labels log lines
 * and is handed to the observer.
 */
open class BasePeerConnectionClientImpl(
    private val identifier: Identifier<*>? = null,
    protected val handler: Handler
) : PeerConnectionClient {

    protected var dataChannel: DataChannel? = null
    protected var localAudioTrack: AudioTrack? = null
    protected var peerConnectionFactory: PeerConnectionFactory? = null
    protected var peerConnection: PeerConnection? = null
    protected var listener: PeerConnectionListener? = null

    /**
     * Stays null if no listener was set before createPeerConnection, and the connection is then
     * created with a null observer.
     */
    private var peerConnectionObserver: CustomPeerConnectionObserver? = null
    private var audioSource: AudioSource? = null
    /**
     * Read once by createRtcConfig, so servers added after createPeerConnection have no effect on
     * the current connection.
     */
    private val iceServers = ArrayList<PeerConnection.IceServer>()
    /**
     * Holds candidates that arrived before the remote description was set; every access in this
     * class also holds iceCandidateQueueLock.
     */
    private val queuedIceCandidates = Collections.synchronizedList(ArrayList<IceCandidate>())

    // Track whether peer connection has been closed to prevent using disposed objects
    protected var peerConnectionClosed = AtomicBoolean(false)
    // Lock object for thread-safe peer connection access
    protected val peerConnectionLock = Any()

    override fun getPeerConnectionListener(): PeerConnectionListener? {
        return listener
    }

    override fun setPeerConnectionListener(peerConnectionListener: PeerConnectionListener) {
        listener = peerConnectionListener
    }

    /**
     * Appends rather than replaces, so calling this twice with the same list puts each server in
     * the configuration twice.
     */
    override fun setIceServers(iceServers: List<PeerConnection.IceServer>) {
        for (iceServer in iceServers) {
            this.iceServers.add(iceServer)
        }
    }

    /**
     * Order matters: the factory must exist before the connection, and the listener must already
     * be set or no observer is attached. If factory creation fails, the factory is null, so the
     * connection is also null and the failure branch below runs.
     */
    override fun createPeerConnection(
        context: Context,
        renderer: EglBase,
        isAudioEnabled: Boolean
    ) {
        createPeerConnectionFactory(context, renderer, isAudioEnabled)

        val rtcConfig: PeerConnection.RTCConfiguration = createRtcConfig()
        listener?.let {
            peerConnectionObserver = CustomPeerConnectionObserver(it, identifier, handler)
        }

        peerConnection = peerConnectionFactory?.createPeerConnection(rtcConfig, peerConnectionObserver)

        if (peerConnection == null) {
            AlarmVideoLogger.pd("[WebRTC] PeerConnectionClient Failed to create peer connection for $identifier")
            streamFailedToConnect()
            return
        }

        // Microphone capture starts off; setAudioRecording(true) turns it on later under the lock.
        peerConnection?.setAudioRecording(false)

        // A track exists only when createPeerConnectionFactory was called with isAudioEnabled set
        // to true.
        if (localAudioTrack != null) {
            AlarmVideoLogger.pd("[WebRTC] PeerConnectionClient Adding audio track for $identifier")
            peerConnection?.addTrack(localAudioTrack)
        }
    }

    /**
     * Both codec factories share the renderer's EGL context, so hardware codecs can work with the
     * same GL context as the video renderer. The two true flags on the encoder enable the Intel
     * VP8 encoder and H.264 High Profile.
     */
    override fun createPeerConnectionFactory(context: Context, renderer: EglBase, isAudioEnabled: Boolean) {
        PeerConnectionInitializerImpl.initialize(context)

        val options = PeerConnectionFactory.Options()

        // Create a video encoder factory
        val encoderFactory = DefaultVideoEncoderFactory(renderer.eglBaseContext, true, true)

        // Create a video decoder factory
        val decoderFactory = DefaultVideoDecoderFactory(renderer.eglBaseContext)

        // Build the peer connection factory
        peerConnectionFactory = PeerConnectionFactory.builder()
          .setOptions(options)
          .setVideoEncoderFactory(encoderFactory)
          .setVideoDecoderFactory(decoderFactory)
          .createPeerConnectionFactory()

        if (peerConnectionFactory == null) {
            AlarmVideoLogger.pd("[WebRTC] PeerConnectionClient Failed to initialize peer connection factory for $identifier")
            streamFailedToConnect()
            return
        }

        // Audio objects come from this factory, so they can only be made after the null check
        // above passes.
        if (isAudioEnabled) {
            initializeAudio()
        }
    }

    /**
     * Empty MediaConstraints leave the audio source at library defaults.
     */
    private fun initializeAudio() {
        audioSource = peerConnectionFactory?.createAudioSource(MediaConstraints())
        localAudioTrack = peerConnectionFactory?.createAudioTrack(AUDIO_TRACK_LABEL, audioSource)
    }

    /**
     * MAXBUNDLE carries all media over one transport, and UNIFIED_PLAN fits the per-track addTrack
     * call used when the connection is created.
     */
    override fun createRtcConfig(): PeerConnection.RTCConfiguration {
        val rtcConfig = PeerConnection.RTCConfiguration(iceServers)
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        return rtcConfig
    }

    /**
     * The listener is notified even when teardown stopped early on an IllegalStateException,
     * because stopInternal catches it.
     */
    override fun stop() {
        stopInternal()
        listener?.streamDidStopSuccessfully()
    }

    override fun disconnected() {
        listener?.streamDidDisconnect()
    }

    /**
     * Teardown runs from tracks and data channel, through the connection, to the audio source, and
     * ends with the factory that created them. If any dispose throws IllegalStateException, the
     * remaining steps, including the nulling of fields, are skipped and only a log line is
     * written.
     */
    private fun stopInternal() {
        try {
            if (localAudioTrack?.enabled() == true) {
                localAudioTrack?.setEnabled(false)
            }
            AlarmVideoLogger.pd("[WebRTC] PeerConnectionClient Disposing localAudioTrack for ${this.identifier}")
            localAudioTrack?.dispose()
            AlarmVideoLogger.pd("[WebRTC] PeerConnectionClient Disposing dataChannel for ${this.identifier}")
            dataChannel?.dispose()

            // Closing under the lock and setting the flag means the connection is closed and
            // disposed once, and guarded callers never reach it afterwards.
            synchronized(peerConnectionLock) {
                if (!peerConnectionClosed.get()) {
                    peerConnection?.let { pc ->
                        AlarmVideoLogger.pd("[WebRTC] PeerConnectionClient Closing peerConnection for ${this.identifier}")
                        pc.close()
                        pc.dispose()
                        peerConnection = null
                        peerConnectionClosed.set(true)
                    }
                }
            }
            audioSource?.dispose()
            audioSource = null
            AlarmVideoLogger.pd("[WebRTC] PeerConnectionClient Disposing peerConnectionFactory for ${this.identifier}")
            peerConnectionFactory?.dispose()

            localAudioTrack = null
            dataChannel = null
            peerConnectionFactory = null
            peerConnectionObserver?.clearListener()
            peerConnectionObserver = null
        } catch (ex: IllegalStateException) {

            AlarmVideoLogger.d("[WebRTC] PeerConnectionClient Resources have already been disposed for identifier $identifier: ${ex.message}")
        }
    }

    /**
     * Single failure path, shared by connection setup and by SDP create or set failures.
     */
    private fun streamFailedToConnect() {
        listener?.streamDidFailToConnect()
    }

    // Methods to enable and disable audio
    override fun muteMicrophone() {
        // Only toggles the track; this does nothing when audio was never enabled.
        localAudioTrack?.setEnabled(false)
    }

    override fun unmuteMicrophone() {
        localAudioTrack?.setEnabled(true)
    }

    override fun setAudioRecording(enabled: Boolean) {
        synchronized(peerConnectionLock) {
            if (!peerConnectionClosed.get()) {
                peerConnection?.setAudioRecording(enabled)
            }
        }
    }

    /**
     * The candidate is queued when the connection is missing, the closed flag is set, or no remote
     * description exists. It is dropped when the signaling state is CLOSED or could not be read.
     * Otherwise it is added directly and the queue is drained. For example, two candidates that
     * arrive before the answer are queued; the first one after the remote description is set gets
     * added, and the drain replays the two queued ones through this method.
     */
    override fun addIceCandidate(iceCandidate: IceCandidate) {
        var addRemoteStreamOnAnswer = true
        synchronized(peerConnectionLock) {
            if (!peerConnectionClosed.get()) {
                peerConnection?.let { pc ->
                    var signalingState: PeerConnection.SignalingState? = null
                    var remoteSet: SessionDescription? = null
                    try { signalingState = pc.signalingState() } catch (ex: IllegalStateException) {
                        AlarmVideoLogger.d("[WebRTC] Error calling peerConnection.signalingState() ${ex.message}")
                    }
                    try { remoteSet = pc.remoteDescription } catch (ex: IllegalStateException) {
                        AlarmVideoLogger.d("[WebRTC] Error calling peerConnection.remoteDescription ${ex.message}")
                    }

                    if (signalingState == PeerConnection.SignalingState.CLOSED || signalingState == null) {
                        peerConnectionClosed.set(true)
                        // This return is inside inline lambdas, so it leaves addIceCandidate
                        // itself; the candidate is neither queued nor added.
                        return
                    }
                    // A remoteDescription call that threw also leaves remoteSet null, so the
                    // candidate is queued.
                    addRemoteStreamOnAnswer = remoteSet == null
                }
            }
        }

        if (addRemoteStreamOnAnswer) {
            synchronized(iceCandidateQueueLock) {
                AlarmVideoLogger.pd("[WebRTC] PeerConnectionClient Attempting to add ICE candidate before remote SDP added for $identifier, queueing candidate")
                queuedIceCandidates.add(iceCandidate)
            }
            return
        }
        synchronized(peerConnectionLock) {
            if (!peerConnectionClosed.get()) {
                peerConnection?.addIceCandidate(iceCandidate)
            }
        }
        drainIceCandidateQueue()
    }

    /**
     * Initialized at construction before any method runs. Because JVM monitors are reentrant,
     * addIceCandidate can lock it again while a drain already holds it.
     */
    protected val iceCandidateQueueLock = Any()

    /**
     * Copying and clearing before replaying means each nested drainIceCandidateQueue call from
     * addIceCandidate finds the queue empty. Any replayed candidate that still finds no remote
     * description is queued again.
     */
    override fun drainIceCandidateQueue() {
        synchronized(iceCandidateQueueLock) {
            if (queuedIceCandidates.isNotEmpty()) {
                // Empty the queue first, since adding a candidate drains it again
                val candidates = ArrayList(queuedIceCandidates)
                queuedIceCandidates.clear()
                val iterator = candidates.iterator()
                while (iterator.hasNext()) {
                    addIceCandidate(iterator.next())
                }
            }
        }
    }

    /**
     * Lets subclasses touch the connection under the same lock and closed check; the action is
     * silently skipped when the connection is closed or null.
     */
    protected fun withPeerConnection(action: (PeerConnection) -> Unit) {
        synchronized(peerConnectionLock) {
            if (!peerConnectionClosed.get()) {
                peerConnection?.let(action)
            }
        }
    }

    /**
     * Replaces the connection without resetting peerConnectionClosed, so after stop the guarded
     * methods still ignore it.
     */
    override fun setPeerConnectionForTest(peerConnection: PeerConnection) {
        this.peerConnection = peerConnection
    }

    /**
     * Successes are only logged; failures are reported through the listener. Subclasses extend it
     * to react to a created SDP.
     */
    open inner class CustomSDPObserver : SdpObserver {
        override fun onCreateSuccess(sdp: SessionDescription) {
            AlarmVideoLogger.pd("[WebRTC] PeerConnectionClient Successfully created SDP for $identifier")
        }

        override fun onSetSuccess() {
            AlarmVideoLogger.pd("[WebRTC] PeerConnectionClient Successfully set SDP for $identifier")
        }

        override fun onCreateFailure(message: String) {
            AlarmVideoLogger.pd("[WebRTC] PeerConnectionClient Failed to create SDP for $identifier: $message")
            streamFailedToConnect()
        }

        override fun onSetFailure(message: String) {
            AlarmVideoLogger.pd("[WebRTC] PeerConnectionClient Failed to set SDP for $identifier: $message")
            streamFailedToConnect()
        }
    }

    companion object {
        private const val AUDIO_TRACK_LABEL = "audioTrack"
        private const val OFFER_TO_RECEIVE_VIDEO = "OfferToReceiveVideo"
        private const val OFFER_TO_RECEIVE_AUDIO = "OfferToReceiveAudio"
        private const val DEBUG_TAG = "[WebRTC] PeerConnectionClient"
        /**
         * One shared instance for all clients, with mandatory requests to receive both audio and
         * video; changing its lists affects every user.
         */
        val sdpConstraints: MediaConstraints = MediaConstraints().also {
            it.mandatory.add(MediaConstraints.KeyValuePair(OFFER_TO_RECEIVE_AUDIO, "true"))
            it.mandatory.add(MediaConstraints.KeyValuePair(OFFER_TO_RECEIVE_VIDEO, "true"))
        }
    }
}
