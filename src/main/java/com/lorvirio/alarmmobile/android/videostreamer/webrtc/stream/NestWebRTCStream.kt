package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.NestPeerConnectionClient
import org.webrtc.SessionDescription

/**
 * A WebRTC stream to a Nest camera: the app makes the offer, which the screen sends to Google's
 * server ([WebRTCStreamListener.onSDPOffer]); the server's answer comes back through [setSDPAnswer].
 */
class NestWebRTCStream(
    parameters: WebRTCStreamParameters,
    private val nestClient: NestPeerConnectionClient
) : WebRTCStream(parameters, nestClient) {

    override fun play() {
        startLoadingTimer()
        parameters.streamListener.onStreamStartLoad(this)
        nestClient.setPeerConnectionListener(this)
        nestClient.createPeerConnection(parameters.context, parameters.eglBase, supportsUpstreamAudio())
        nestClient.createSdpOffer()
    }

    override fun onSDPOfferCreated(offer: SessionDescription) {
        parameters.webRTCStreamListener.onSDPOffer(offer)
    }

    fun setSDPAnswer(answer: SessionDescription) {
        nestClient.onSDPAnswerReceived(answer)
    }
}
