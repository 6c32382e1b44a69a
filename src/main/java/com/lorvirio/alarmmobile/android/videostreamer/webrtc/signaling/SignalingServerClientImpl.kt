/*
 * Drives one stream's signaling from socket events. startSignaling resets the per-run flags and
 * opens the socket. The socket listener sends the greeting once the socket opens and feeds every
 * text frame into onMessage, which turns each recognized frame into a listener call or a further
 * command. The closed flag gates every outgoing frame in send, so nothing is written after
 * closeConnection or a failure. sessionStartRequested decides what resumeSignaling sends.
 * Preloading progress goes to preloadingListener, while timing events and results go to listener.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

import com.lorvirio.alarmmobile.android.feature.video.live.util.WebRTCSocketWrapperImpl
import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.PreloadingState
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.PreloadingFailureReason
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ReportMessageEnum
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SignalingPreloadingState
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import java.util.UUID

/**
 * The signaling of one WebRTC stream over a websocket to the signaling server, which relays to
 * the camera ([identifier]'s id is the camera's peer id; the app's peer id is made per client).
 * The server's token goes in the Authorization header, the camera's in X-Camera-Auth.
 *
 * The exchange: the app sends "HELLO <version>" and the server answers "HELLO"; the app asks the
 * camera to start a session (command "START_SESSION <preloading strategy code>"); the server
 * answers "SESSION_STARTED <ice servers JSON>"; the camera sends its SDP offer ({"sdp": …}) and
 * ICE candidates ({"ice": …}), the app its answer and candidates; warnings, infos and errors come
 * as {"warning"|"info"|"error": …}. A preloading stream stops after the HELLO exchange
 * (PRELOAD_TO_HELLO); [resumeSignaling] starts its session, or asks for the media (command
 * "MEDIA") of a stream preloaded further.
 */
class SignalingServerClientImpl(
    private val identifier: Identifier<*>,
    private val socketWrapper: WebRTCSocketWrapperImpl,
    private val messageHandler: MessageHandler,
    private val parameters: SignalingServerParameters
) : SignalingServerClient {

    @Volatile
    override var preloadingStatus: PreloadingState? = null

    /**
     * Set by startSignaling, then read when the server's HELLO arrives to decide whether the
     * session starts, and by isPreloading.
     */
    @Volatile
    override var preloadingStrategy: WebRTCPreloadingSupport? = null
        private set

    /**
     * The listeners and flags are volatile because the socket's callbacks read them on the
     * socket's thread, while setters and commands may run on another thread.
     */
    @Volatile
    private var listener: SignalingServerClientListener? = null

    @Volatile
    private var preloadingListener: SignalingServerClientPreloadingListener? = null

    @Volatile
    private var preloadingFailureReason: PreloadingFailureReason? = null

    /**
     * True once START_SESSION has been sent in this run. startSignaling resets it.
     */
    @Volatile
    private var sessionStartRequested = false

    /**
     * Set before the socket is closed, so send drops every later frame and fail reports at most
     * once per run. startSignaling clears it.
     */
    @Volatile
    private var closed = false

    /**
     * The app's own peer id, fixed for this client's lifetime and passed along with every command
     * and stream-change message.
     */
    private val localPeerId: String = UUID.randomUUID().toString()

    private val publisherPeerId: String
        get() = identifier.id.orEmpty()

    override fun setSignalingServerClientListener(listener: SignalingServerClientListener?) {
        this.listener = listener
    }

    override fun setPreloadingListener(listener: SignalingServerClientPreloadingListener?) {
        preloadingListener = listener
    }

    override fun setPreloadingFailureReason(failureReason: PreloadingFailureReason?) {
        preloadingFailureReason = failureReason
    }

    /**
     * Clearing closed and sessionStartRequested lets a client start again after closeConnection.
     * The strategy is stored before connecting because the HELLO reply, handled on the socket's
     * thread, reads it.
     */
    override fun startSignaling(preloadingSupport: WebRTCPreloadingSupport) {
        preloadingStrategy = preloadingSupport
        closed = false
        sessionStartRequested = false
        onSignalingEvent(WebRTCStreamTimingEvent.OPENING_SOCKET)
        val headers = mapOf(AUTHORIZATION to parameters.signalingServerToken, CAMERA_AUTH to parameters.cameraAuthToken)
        socketWrapper.connect(parameters.url, headers, socketListener)
    }

    /**
     * If START_SESSION has not gone out in this run, as after a PRELOAD_TO_HELLO stop, the session
     * starts now with NO_PRELOADING. Otherwise only MEDIA is sent.
     */
    override fun resumeSignaling() {
        if (!sessionStartRequested) {
            sendSessionStartedMessage(WebRTCPreloadingSupport.NO_PRELOADING)
        } else {
            sendMediaCommand()
        }
    }

    /**
     * The session is marked as requested before sending, so a later resumeSignaling sends MEDIA
     * even if this send was refused. Example: PRELOAD_TO_SDP sends the command "START_SESSION 2".
     */
    override fun sendSessionStartedMessage(preloadingSupport: WebRTCPreloadingSupport) {
        sessionStartRequested = true
        onSignalingEvent(WebRTCStreamTimingEvent.STARTING_SESSION)
        sendCommand("$START_SESSION ${preloadingSupport.code}")
    }

    /**
     * A null answer is ignored. SDP_ANSWER_SENT, and PRELOAD_SDP_SENT for a preloading run, are
     * reported only when the socket accepted the frame. A closed client reports only
     * SENDING_SDP_ANSWER.
     */
    override fun sendSdpAnswer(answer: SessionDescription?) {
        answer ?: return
        onSignalingEvent(WebRTCStreamTimingEvent.SENDING_SDP_ANSWER)
        if (send(messageHandler.createSdpAnswerMessage(publisherPeerId, answer))) {
            onSignalingEvent(WebRTCStreamTimingEvent.SDP_ANSWER_SENT)
            if (isPreloading()) preloadingListener?.onSignalingServerClientState(SignalingPreloadingState.PRELOAD_SDP_SENT)
        }
    }

    override fun sendIceCandidate(iceCandidate: IceCandidate?) {
        iceCandidate ?: return
        onSignalingEvent(WebRTCStreamTimingEvent.SENDING_LOCAL_ICE_CANDIDATE)
        if (send(messageHandler.createIceCandidateMessage(publisherPeerId, iceCandidate))) {
            onSignalingEvent(WebRTCStreamTimingEvent.LOCAL_ICE_CANDIDATE_SENT)
        }
    }

    override fun sendReportMessage(connectionState: ReportMessageEnum) {
        send(messageHandler.createReportMessage(connectionState))
    }

    override fun sendAudioCommand(isMuted: Boolean) {
        sendCommand(if (isMuted) MUTE_AUDIO else UNMUTE_AUDIO)
    }

    override fun sendMediaCommand() {
        sendCommand(MEDIA)
    }

    override fun sendChangeStreamMessage(newStreamId: Int, newStreamResolution: String) {
        send(messageHandler.createChangeStreamMessage(publisherPeerId, newStreamId, newStreamResolution, localPeerId))
    }

    override fun onSignalingEvent(event: WebRTCStreamTimingEvent) {
        listener?.onSignalingEvent(event)
    }

    /**
     * The client is marked closed before the socket is closed. A failure callback that follows
     * therefore finds closed set, and fail reports nothing for a deliberate close.
     */
    override fun closeConnection() {
        closed = true
        socketWrapper.close(preloadingFailureReason?.value)
    }

    /**
     * A null strategy counts as NO_PRELOADING, so before startSignaling nothing is treated as
     * preloading.
     */
    private fun isPreloading() = (preloadingStrategy ?: WebRTCPreloadingSupport.NO_PRELOADING) != WebRTCPreloadingSupport.NO_PRELOADING

    private fun sendCommand(command: String) {
        send(messageHandler.createCommandMessage(publisherPeerId, command, localPeerId))
    }

    /**
     * Returns false without touching the socket once closed. Otherwise it returns what the socket
     * wrapper reports, and logs a refused frame.
     */
    private fun send(message: String): Boolean {
        if (closed) return false
        val sent = socketWrapper.send(message)
        if (!sent) AlarmVideoLogger.w("[WebRTC] Signaling for $identifier could not send a message")
        return sent
    }

    /**
     * Only the first failure of a run closes the socket with the SIGNALING_FAILED reason and tells
     * the listener. Later failures, and any after closeConnection, are ignored.
     */
    private fun fail() {
        if (!closed) {
            closed = true
            socketWrapper.close(PreloadingFailureReason.SIGNALING_FAILED.value)
            listener?.onSignalingFailed(PreloadingFailureReason.SIGNALING_FAILED)
        }
    }

    /**
     * The tests run in a fixed order, so a frame matching several of them takes the first. The
     * HELLO and SESSION_STARTED prefixes are checked before the JSON keys, and sdp before ice,
     * warning, info and error. Any exception thrown while parsing is caught and logged here. An
     * offer or candidate the handler cannot parse is dropped without failing the run.
     */
    private fun onMessage(message: String) {
        try {
            when {
                message.startsWith(HELLO) -> {
                    preloadingListener?.onSignalingServerClientState(SignalingPreloadingState.HELLO_SENT)
                    // HELLO_SENT is reported on every HELLO reply, preloading or not. Only
                    // PRELOAD_TO_HELLO holds the session back until resumeSignaling. Any other
                    // strategy, or a null one, starts it now with that strategy's code.
                    if (preloadingStrategy != WebRTCPreloadingSupport.PRELOAD_TO_HELLO) {
                        sendSessionStartedMessage(preloadingStrategy ?: WebRTCPreloadingSupport.NO_PRELOADING)
                    }
                }
                message.startsWith(SESSION_STARTED) -> {
                    // Unlike a bad offer or candidate, a SESSION_STARTED frame that cannot be
                    // parsed ends the run through fail.
                    val info = messageHandler.parseSessionStartedMessage(message) ?: return fail()
                    onSignalingEvent(WebRTCStreamTimingEvent.SESSION_STARTED)
                    listener?.onSignalingServerSessionStarted(info)
                }
                messageHandler.containsKey(message, "sdp") -> {
                    val offer = messageHandler.parseSdpOffer(message) ?: return
                    onSignalingEvent(WebRTCStreamTimingEvent.SDP_OFFER_RECEIVED)
                    // The type string is mapped with WebRTC's fromCanonicalForm, for example
                    // "offer" to Type.OFFER.
                    listener?.onSDPOfferReceived(SessionDescription(SessionDescription.Type.fromCanonicalForm(offer.sdp.type), offer.sdp.sdp))
                }
                messageHandler.containsKey(message, "ice") -> {
                    val candidate = messageHandler.parseIceCandidateMessage(message)?.candidate ?: return
                    onSignalingEvent(WebRTCStreamTimingEvent.REMOTE_ICE_CANDIDATE_RECEIVED)
                    listener?.onRemoteIceCandidateReceived(IceCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.candidate))
                }
                messageHandler.containsKey(message, "warning") ->
                    messageHandler.parseWarningMessage(message)?.let { listener?.onWarningReceived(it.warning) }
                messageHandler.containsKey(message, "info") ->
                    messageHandler.parseInfoMessage(message)?.let { AlarmVideoLogger.pd("[WebRTC] Signaling info for $identifier: ${it.info}") }
                messageHandler.containsKey(message, "error") -> {
                    AlarmVideoLogger.pe("[WebRTC] Signaling error for $identifier: ${messageHandler.parseErrorMessage(message)?.error}")
                    fail()
                }
                else -> AlarmVideoLogger.w("[WebRTC] Unknown signaling message for $identifier")
            }
        } catch (e: Exception) {
            AlarmVideoLogger.pe("[WebRTC] Unreadable signaling message for $identifier: ${e.message}")
        }
    }

    /**
     * onClosed only reports SOCKET_CONNECTION_CLOSED to the preloading listener and does not end
     * the run. onFailure ends the run through fail, unless the client was already closed.
     */
    private val socketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            onSignalingEvent(WebRTCStreamTimingEvent.SOCKET_OPENED)
            send(messageHandler.createHelloMessage(PROTOCOL_VERSION))
        }

        override fun onMessage(webSocket: WebSocket, text: String) = this@SignalingServerClientImpl.onMessage(text)

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            preloadingListener?.onSignalingServerClientState(SignalingPreloadingState.SOCKET_CONNECTION_CLOSED)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            AlarmVideoLogger.pe("[WebRTC] Signaling socket for $identifier failed: ${t.message}")
            fail()
        }
    }

    companion object {
        private const val PROTOCOL_VERSION = "1.0"
        private const val HELLO = "HELLO"
        private const val SESSION_STARTED = "SESSION_STARTED"
        private const val START_SESSION = "START_SESSION"
        private const val MEDIA = "MEDIA"
        private const val MUTE_AUDIO = "MUTE_AUDIO"
        private const val UNMUTE_AUDIO = "UNMUTE_AUDIO"
        private const val AUTHORIZATION = "Authorization"
        private const val CAMERA_AUTH = "X-Camera-Auth"
    }
}
