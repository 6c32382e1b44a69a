/*
 * Adds to PeerConnectionClient the answering side of the SDP exchange, a preloading listener, and
 * the ICE candidate types of the connected pair.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import org.webrtc.SessionDescription

interface ADCPeerConnectionClient : PeerConnectionClient {
    fun onPeerConnectionSucceeded()
    fun onSDPOfferReceived(offer: SessionDescription)
    fun setPreloadingListener(listener: PeerConnectionPreloadingListener)
    fun isUsingTurnConnection(): Boolean
    fun getICECandidatePair(): IceCandidatePair
}
