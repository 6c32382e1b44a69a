package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * What a peer connection to an ADC camera tells its stream: the answer to send and the local
 * candidates to signal, and the connection's progress.
 */
interface ADCPeerConnectionListener : PeerConnectionListener {
    fun onSDPAnswerCreated(answer: SessionDescription)

    fun onIceCandidateGenerated(iceCandidate: IceCandidate)

    fun onPeerConnectionSucceeded()

    fun onPeerConnectionTypesAvailable()

    fun onPeerConnectionCandidateTypesSaved()
}
