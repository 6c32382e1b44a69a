/*
 * Extends the shared peer connection observer with the two callbacks the answering client needs.
 * Each locally gathered ICE candidate goes straight to the listener, and an ICE state of CONNECTED
 * is reported as onPeerConnectionSucceeded.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import android.os.Handler
import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionClientImpl.Companion.DEBUG_TAG
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection

class ADCPeerConnectionObserver(
    private val listener: ADCPeerConnectionListener?,
    val identifier: Identifier<*>,
    handler: Handler
) : CustomPeerConnectionObserver(listener, identifier, handler) {

    /**
     * The base onIceCandidate is not called, so what happens to a candidate here depends only on
     * the listener.
     */
    override fun onIceCandidate(iceCandidate: IceCandidate) {
        AlarmVideoLogger.pd("$DEBUG_TAG onIceCandidate called for $identifier, iceCandidate: $iceCandidate")
        listener?.onIceCandidateGenerated(iceCandidate)
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        AlarmVideoLogger.pd("$DEBUG_TAG onIceConnectionChange called for $identifier, iceCandidate: $iceConnectionState")
        // The base class handles every state first; only CONNECTED gets extra handling here, and
        // all other states end after the super call.
        super.onIceConnectionChange(iceConnectionState)

        when (iceConnectionState) {
            PeerConnection.IceConnectionState.CONNECTED -> {
                listener?.onPeerConnectionSucceeded()
            }
            else -> {
            }
        }
    }
}
