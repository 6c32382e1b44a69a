/*
 * Receives one stream's signaling results from the signaling client: the session's start info, the
 * camera's SDP offer and remote candidates, server warnings, timing steps, and a failure report.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.PreloadingFailureReason
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SessionStartInfo
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * What the signaling connection tells its stream.
 */
interface SignalingServerClientListener {
    fun onSignalingServerSessionStarted(sessionStartInfo: SessionStartInfo)

    fun onSDPOfferReceived(offer: SessionDescription)

    fun onRemoteIceCandidateReceived(iceCandidate: IceCandidate)

    /**
     * SignalingServerClientImpl calls this with SIGNALING_FAILED, at most once per run.
     */
    fun onSignalingFailed(reason: PreloadingFailureReason)

    fun onWarningReceived(warning: String)

    fun onSignalingEvent(event: WebRTCStreamTimingEvent)
}
