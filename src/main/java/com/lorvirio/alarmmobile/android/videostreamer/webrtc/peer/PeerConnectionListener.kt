package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.logging.WebRTCStreamTimingEvent
import org.webrtc.MediaStream
import org.webrtc.SessionDescription

/**
 * What a peer connection tells its stream.
 */
interface PeerConnectionListener {
    fun streamDidStartStreaming(mediaStream: MediaStream)

    fun streamDidStopSuccessfully()

    fun streamDidDisconnect()

    fun streamDidFailToConnect()

    fun onPeerConnectionFailed()

    /** A timing step of the connection; only collectors care. */
    fun onPeerConnectionEvent(event: WebRTCStreamTimingEvent) {}

    /** The local offer, for streams that offer (Nest); ADC cameras offer instead. */
    fun onSDPOfferCreated(offer: SessionDescription) {}
}
