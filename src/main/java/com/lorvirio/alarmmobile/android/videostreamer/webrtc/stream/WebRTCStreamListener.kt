package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import org.webrtc.SessionDescription

/**
 * What a WebRTC stream tells its screen beyond [com.lorvirio.alarmmobile.android.videostreamer.StreamListener]:
 * the local offer to hand to the camera's server (Nest) and the kind of connection it got.
 */
interface WebRTCStreamListener {
    fun onSDPOffer(sdpOffer: SessionDescription)
    fun onWebRTCConnectionTypeAvailable(streamEndpointEnum: StreamEndpointEnum)
}
