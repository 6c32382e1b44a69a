package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SignalingPreloadingState

/**
 * Told how far a preloading peer connection has come.
 */
interface PeerConnectionPreloadingListener {
    fun onPeerConnectionState(state: SignalingPreloadingState)
}
