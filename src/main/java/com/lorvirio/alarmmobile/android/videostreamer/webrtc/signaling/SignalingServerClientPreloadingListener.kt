package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SignalingPreloadingState

/**
 * Told how far a preloading stream's signaling has come.
 */
interface SignalingServerClientPreloadingListener {
    fun onSignalingServerClientState(state: SignalingPreloadingState)
}
