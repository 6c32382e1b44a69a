package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import org.webrtc.SessionDescription

/**
 * A peer connection to a Nest camera: the app offers and Google's server answers.
 */
interface NestPeerConnectionClient : PeerConnectionClient {
    fun createSdpOffer()

    fun onSDPAnswerReceived(answerSdp: SessionDescription)
}
