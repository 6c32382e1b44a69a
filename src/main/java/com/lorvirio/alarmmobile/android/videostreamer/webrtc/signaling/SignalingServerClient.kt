/*
 * Defines the operations a signaling connection offers to the streaming code: attaching signaling
 * and preloading listeners, starting, resuming and closing signaling, and sending SDP answers, ICE
 * candidates, reports, audio and media commands and stream changes. It also exposes a mutable
 * preloadingStatus and the chosen preloadingStrategy, and takes timing events through
 * onSignalingEvent.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.PreloadingState
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.PreloadingFailureReason
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ReportMessageEnum

import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

interface SignalingServerClient {

    var preloadingStatus: PreloadingState?
    val preloadingStrategy: WebRTCPreloadingSupport?

    fun closeConnection()

    /**
     * The listener and failure-reason setters take nullable values, so implementations must accept
     * null.
     */
    fun setSignalingServerClientListener(listener: SignalingServerClientListener?)
    fun setPreloadingListener(listener: SignalingServerClientPreloadingListener?)
    fun setPreloadingFailureReason(failureReason: PreloadingFailureReason?)

    /**
     * The NO_PRELOADING default is declared only here; Kotlin forbids overriding functions to
     * redeclare it, so every implementation inherits this default.
     */
    fun startSignaling(preloadingSupport: WebRTCPreloadingSupport = WebRTCPreloadingSupport.NO_PRELOADING)

    fun onSignalingEvent(event: WebRTCStreamTimingEvent)

    /**
     * The answer and candidate parameters are nullable, so implementations must decide what a null
     * send does.
     */
    fun sendSdpAnswer(answer: SessionDescription?)
    fun sendSessionStartedMessage(preloadingSupport: WebRTCPreloadingSupport)
    fun resumeSignaling()
    fun sendReportMessage(connectionState: ReportMessageEnum)
    fun sendIceCandidate(iceCandidate: IceCandidate?)
    fun sendAudioCommand(isMuted: Boolean)
    fun sendMediaCommand()
    fun sendChangeStreamMessage(newStreamId: Int, newStreamResolution: String)
}
