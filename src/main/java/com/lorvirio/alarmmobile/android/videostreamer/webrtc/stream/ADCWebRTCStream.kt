/*
 * Runs a WebRTC video stream whose session is set up through a signaling server client and whose
 * media comes from a peer connection client. It listens to both clients and passes messages
 * between them. The server's SDP offer and remote ICE candidates go to the peer client, and the
 * peer client's SDP answer and local candidates go back out through signaling. A preloader can
 * hand over media, timing events and the audio warning flag before play() runs, and play() then
 * resumes signaling instead of starting it. A Handler runs the TURN disconnect timeout and the
 * delayed speaker re-enable for half-duplex audio, and stop() tears everything down and drops the
 * signaling client.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import android.os.Handler

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.IceCandidatePair
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.PreloadingState
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClient
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClientListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.PreloadingFailureReason
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ReportMessageEnum
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SessionStartInfo

import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.SessionDescription

class ADCWebRTCStream
(adcWebRTCParameters: ADCWebRTCStreamParameters,
client: ADCPeerConnectionClient?,
signalingServerClient: SignalingServerClient?,
private val handler: Handler)
    : WebRTCStream(adcWebRTCParameters.webRTCStreamParameters, client),
        ADCWebRTCStreamSource,
        SignalingServerClientListener,
        ADCPeerConnectionListener {

    private var signalingServerClient: SignalingServerClient?
    private var mediaStream: MediaStream? = null
    // Set once ICE succeeds and never cleared, so streamDidFailToConnect reports STREAMING_FAILED
    // to the server only for failures after a connection was made.
    private var peerConnectionSucceeded: Boolean = false
    // Set by onWarningReceived or handOffAudioWarning; isUpstreamAudioAvailable returns its
    // negation.
    private var receivedAudioAvailabilityWarning: Boolean = false
    // Posted only for TURN connections in onPeerConnectionCandidateTypesSaved and cancelled in
    // stop(); when it fires, the stream is treated as disconnected.
    private val timeoutRunnable: Runnable
    private val streamAudioManager: WebRTCStreamAudioManager
    // A single shared instance, so record() can cancel a re-enable that playBack() posted but that
    // has not run yet.
    private val setSpeakerEnabledRunnable = Runnable { setSpeakerEnabled(true) }
    private val resolutionParameters: WebRTCResolutionParameters

    init {
        timeoutRunnable = Runnable { streamDidDisconnect() }
        streamAudioManager = WebRTCStreamAudioManager(parameters.context, this);
        // Assigned here because the property has no initializer; stop() later sets it to null,
        // after which every signaling call in this class does nothing because of the safe calls.
        this.signalingServerClient = signalingServerClient

        resolutionParameters = adcWebRTCParameters.resolutionParameters
    }

    override fun play() {
        AlarmVideoLogger.pd("$DEBUG_TAG Play pressed for ${parameters.identifier}")
        // Both listeners are registered before signaling starts or resumes, so callbacks caused by
        // that call reach this object.
        startLoadingTimer()
        parameters.streamListener.onStreamStartLoad(this)
        peerConnectionClient?.setPeerConnectionListener(this)
        peerConnectionClient?.setAudioRecording(true)
        signalingServerClient?.setSignalingServerClientListener(this)

        // Preloading IN_PROGRESS or COMPLETE means a session already exists, so it is resumed
        // rather than started again. If handoffMedia supplied a stream, the first-frame path runs
        // at once without waiting for the peer connection.
        if (!signalingHasStarted()) {
            signalingServerClient?.startSignaling()
        } else {
            signalingServerClient?.resumeSignaling()
            mediaStream?.let { streamDidStartStreaming(it) }
        }
    }

    // A null client or any other preloading state gives false.
    private fun signalingHasStarted() : Boolean {
        val signalingServerStatus = signalingServerClient?.preloadingStatus
        return (signalingServerStatus == PreloadingState.IN_PROGRESS ||
                signalingServerStatus == PreloadingState.COMPLETE)
    }

    override fun onSignalingServerSessionStarted(sessionStartInfo: SessionStartInfo) {
        // ICE servers from the session info are set first, so the peer connection created next
        // gets this session's servers.
        peerConnectionClient?.apply {
            setIceServers(sessionStartInfo.webRTCIceServers)
            createPeerConnection(parameters.context, parameters.eglBase, supportsUpstreamAudio())
            setAudioRecording(true)
        }
    }

    // The offer is dropped without notice when the client is not an ADCPeerConnectionClient.
    override fun onSDPOfferReceived(offer: SessionDescription) {
        (peerConnectionClient as?  ADCPeerConnectionClient)?.onSDPOfferReceived(offer)
    }

    override fun onRemoteIceCandidateReceived(iceCandidate: IceCandidate) {
        peerConnectionClient?.addIceCandidate(iceCandidate)
    }

    // After the base handling, tells the server the stream id and resolution, reports the first
    // frame, and only then sets up device audio.
    override fun streamDidStartStreaming(mediaStream: MediaStream) {
        super.streamDidStartStreaming(mediaStream)
        signalingServerClient?.sendChangeStreamMessage(resolutionParameters.streamId, resolutionParameters.resolution)
        signalingServerClient?.sendReportMessage(ReportMessageEnum.FIRST_FRAME_RECEIVED)
        AlarmVideoLogger.pd("$DEBUG_TAG Initializing device audio for ${parameters.identifier}")
        streamAudioManager.initAudio()
        AlarmVideoLogger.pd("$DEBUG_TAG Finished initializing device audio for ${parameters.identifier}")
    }

    override fun onSignalingFailed(reason: PreloadingFailureReason) {
        val identifier = identifier
        val reasonValue = reason.value
        AlarmVideoLogger.pe("$DEBUG_TAG ADCWebRTCStream - Signaling failed for $identifier for reason $reasonValue")
        streamDidFailToConnect()
    }

    // Only this exact text counts; any other warning is ignored, and nothing here clears the flag
    // once it is set.
    override fun onWarningReceived(warning: String) {
        if (warning.equals("Two way audio may not be available")) {
            AlarmVideoLogger.pd("$DEBUG_TAG ADCWebRTCStream - Audio in use and may not be available for $identifier")
            receivedAudioAvailabilityWarning = true
        }
    }

    override fun isUpstreamAudioAvailable(): Boolean {
        return !receivedAudioAvailabilityWarning
    }

    // Takes over media from the preloader; play() replays the stored stream through
    // streamDidStartStreaming.
    internal fun handoffMedia(mediaStream: MediaStream?, track: AudioTrack?) {
        this.mediaStream = mediaStream
        setRemoteAudio(track)
    }

    // putAll replaces the value of any key that is already in streamTimingEvents.
    internal fun handoffTimingEvents(preloaderTimingEvents: Map<String, String>) {
        streamTimingEvents.putAll(preloaderTimingEvents)
    }

    internal fun handOffAudioWarning(receivedAudioAvailabilityWarning: Boolean) {
        this.receivedAudioAvailabilityWarning = receivedAudioAvailabilityWarning
    }

    override fun onSDPAnswerCreated(answer: SessionDescription) {
        signalingServerClient?.sendSdpAnswer(answer);
    }

    override fun onIceCandidateGenerated(iceCandidate: IceCandidate) {
        signalingServerClient?.sendIceCandidate(iceCandidate);
    }

    // Records success before reporting it, so a later failure triggers the STREAMING_FAILED
    // report.
    override fun onPeerConnectionSucceeded() {
        peerConnectionSucceeded = true
        AlarmVideoLogger.pd("$DEBUG_TAG ADCWebRTCStream - ICE connection succeeded for $identifier")
        signalingServerClient?.sendReportMessage(ReportMessageEnum.ICE_CONNECTION_SUCCEEDED)
        (peerConnectionClient as? ADCPeerConnectionClient)?.onPeerConnectionSucceeded()
    }

    override fun onPeerConnectionTypesAvailable() {
        AlarmVideoLogger.pd("$DEBUG_TAG ADCWebRTCStream - Peer connection types available for $identifier")
        parameters.webRTCStreamListener.onWebRTCConnectionTypeAvailable(streamType)
    }

    override fun onPeerConnectionCandidateTypesSaved() {
        // A null result, when the client has another type, counts the same as false, so no timeout
        // is posted.
        val isUsingTurnConnection = (peerConnectionClient as? ADCPeerConnectionClient)?.isUsingTurnConnection()
        if (isUsingTurnConnection == true) {
            // A TURN-relayed stream is cut off after TURN_TIMEOUT_MS by timeoutRunnable.
            handler.postDelayed(timeoutRunnable, TURN_TIMEOUT_MS)
        }
    }

    override fun onPeerConnectionFailed() {
        AlarmVideoLogger.pd("$DEBUG_TAG ADCWebRTCStream - ICE connection failed for $identifier")
        // The server is told about the failure before the base class handles it.
        signalingServerClient?.sendReportMessage(ReportMessageEnum.ICE_CONNECTION_FAILED)
        super.onPeerConnectionFailed()
    }

    override fun onSignalingEvent(event: WebRTCStreamTimingEvent) {
        logTimingEvent(event)
    }

    // Half-duplex talk mode: the microphone turns on, any pending speaker re-enable is cancelled
    // so it cannot fire while recording, and the speaker turns off.
    override fun record() {
        setMicrophoneEnabled(true)
        handler.removeCallbacks(setSpeakerEnabledRunnable)
        setSpeakerEnabled(false)
    }

   // Listen mode: the microphone turns off at once, and the speaker comes back only after
   // halfDuplexReenableAudioDelayMs.
   override fun playBack() {
       setMicrophoneEnabled(false)
       handler.postDelayed(setSpeakerEnabledRunnable, parameters.audioParameters.halfDuplexReenableAudioDelayMs)
    }

    override fun setMicrophoneEnabled(enabled: Boolean) {
        // The server receives the negation of enabled, so enabling the microphone sends false.
        signalingServerClient?.sendAudioCommand(!enabled)
        super.setMicrophoneEnabled(enabled)
    }

    override fun streamDidFailToConnect() {
        // Failures before ICE success are handled locally without a server report.
        if (peerConnectionSucceeded) {
            signalingServerClient?.sendReportMessage(ReportMessageEnum.STREAMING_FAILED)
        }
        super.streamDidFailToConnect()
    }

    override fun stop() {
        // The base stop runs first, then audio is cleared, the TURN timeout is cancelled, and the
        // signaling connection is closed and released.
        super.stop()
        streamAudioManager.clear()
        handler.removeCallbacks(timeoutRunnable)
        signalingServerClient?.closeConnection()
        signalingServerClient = null
    }

    override fun getDebugLabel() : String {
        // The code is 0 when there is no client or no strategy. For example, code 2 gives "PRE2",
        // followed by a space and the string form of the endpoint type.
        val code = signalingServerClient?.preloadingStrategy?.code ?: 0
        val iceCandidatePair = (peerConnectionClient as? ADCPeerConnectionClient)?.getICECandidatePair()
        return "${PRELOAD_DEBUG_LABEL}$code ${mapIceCandidatePairToStreamEndpointType(iceCandidatePair)}"
    }

    override fun getStreamPreloadStrategy() : WebRTCPreloadingSupport {
        // Falls back to NO_PRELOADING when the client is gone after stop() or reports no strategy.
        val strategy = signalingServerClient?.preloadingStrategy
        return strategy ?: WebRTCPreloadingSupport.NO_PRELOADING
    }

    override fun getStreamType(): StreamEndpointEnum {
        val iceCandidatePair = (peerConnectionClient as? ADCPeerConnectionClient)?.getICECandidatePair()
        return mapIceCandidatePairToStreamEndpointType(iceCandidatePair)
    }

    // Maps each listed candidate pair to the endpoint value of the same name. A null pair, or any
    // pair not listed, maps to the generic WEBRTC.
    private fun mapIceCandidatePairToStreamEndpointType(iceCandidatePair: IceCandidatePair?) : StreamEndpointEnum {
        return when (iceCandidatePair) {
            IceCandidatePair.HOST_HOST -> StreamEndpointEnum.WEBRTC_HOST_HOST
            IceCandidatePair.HOST_SRFLX -> StreamEndpointEnum.WEBRTC_HOST_SRFLX
            IceCandidatePair.HOST_PRFLX -> StreamEndpointEnum.WEBRTC_HOST_PRFLX
            IceCandidatePair.HOST_RELAY -> StreamEndpointEnum.WEBRTC_HOST_RELAY
            IceCandidatePair.HOST_NONE -> StreamEndpointEnum.WEBRTC_HOST_NONE
            IceCandidatePair.SRFLX_HOST -> StreamEndpointEnum.WEBRTC_SRFLX_HOST
            IceCandidatePair.SRFLX_SRFLX -> StreamEndpointEnum.WEBRTC_SRFLX_SRFLX
            IceCandidatePair.SRFLX_PRFLX -> StreamEndpointEnum.WEBRTC_SRFLX_PRFLX
            IceCandidatePair.SRFLX_RELAY -> StreamEndpointEnum.WEBRTC_SRFLX_RELAY
            IceCandidatePair.SRFLX_NONE -> StreamEndpointEnum.WEBRTC_SRFLX_NONE
            IceCandidatePair.PRFLX_HOST -> StreamEndpointEnum.WEBRTC_PRFLX_HOST
            IceCandidatePair.PRFLX_SRFLX -> StreamEndpointEnum.WEBRTC_PRFLX_SRFLX
            IceCandidatePair.PRFLX_PRFLX -> StreamEndpointEnum.WEBRTC_PRFLX_PRFLX
            IceCandidatePair.PRFLX_RELAY -> StreamEndpointEnum.WEBRTC_PRFLX_RELAY
            IceCandidatePair.PRFLX_NONE -> StreamEndpointEnum.WEBRTC_PRFLX_NONE
            IceCandidatePair.RELAY_HOST -> StreamEndpointEnum.WEBRTC_RELAY_HOST
            IceCandidatePair.RELAY_SRFLX -> StreamEndpointEnum.WEBRTC_RELAY_SRFLX
            IceCandidatePair.RELAY_PRFLX -> StreamEndpointEnum.WEBRTC_RELAY_PRFLX
            IceCandidatePair.RELAY_RELAY -> StreamEndpointEnum.WEBRTC_RELAY_RELAY
            IceCandidatePair.RELAY_NONE -> StreamEndpointEnum.WEBRTC_RELAY_NONE
            IceCandidatePair.NONE_HOST -> StreamEndpointEnum.WEBRTC_NONE_HOST
            IceCandidatePair.NONE_SRFLX -> StreamEndpointEnum.WEBRTC_NONE_SRFLX
            IceCandidatePair.NONE_PRFLX -> StreamEndpointEnum.WEBRTC_NONE_PRFLX
            IceCandidatePair.NONE_RELAY -> StreamEndpointEnum.WEBRTC_NONE_RELAY
            IceCandidatePair.NONE_NONE -> StreamEndpointEnum.WEBRTC_NONE_NONE
            else -> StreamEndpointEnum.WEBRTC
        }
    }

    companion object {
        const val DEBUG_TAG = "[WebRTC]"
        private const val PRELOAD_DEBUG_LABEL = "PRE"
        /**
         * 15 × 60 × 1000 = 900,000 ms, which is fifteen minutes.
         */
        private const val TURN_TIMEOUT_MS = 15 * 60 * 1000L
    }

}
