/*
 * Logs each PeerConnection.Observer callback, tagged with the identifier, and passes a few state
 * changes on to a PeerConnectionListener. The stream from onAddStream is kept, so that when ICE
 * reaches CONNECTED it can be passed to streamDidStartStreaming. A CLOSED connection state drops
 * that stream. Failure and disconnect notices are posted through the handler and run on its
 * thread, while the streaming-start call runs directly on the callback's thread. Each posted block
 * reads the listener only when it runs, so clearListener also silences posted notices that have
 * not run yet.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import android.os.Handler

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.Identifier

import org.webrtc.CandidatePairChangeEvent
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver

open class CustomPeerConnectionObserver(
    @Volatile private var listener: PeerConnectionListener?,
    private val identifier: Identifier<*>?,
    private val handler: Handler
) : PeerConnection.Observer {

    /**
     * After this call every forwarding path does nothing, because each one reads the listener at
     * the moment it would call it. The kept mediaStream is not released here.
     */
    fun clearListener() {
        listener = null
    }

    /**
     * Null until onAddStream runs, so a CONNECTED ICE state seen before any stream arrives
     * notifies nobody.
     */
    private var mediaStream: MediaStream? = null

    override fun onIceCandidate(iceCandidate: IceCandidate) {
        AlarmVideoLogger.pd("[WebRTC] onIceCandidate called for $identifier, iceCandidate: $iceCandidate")
    }

    override fun onDataChannel(dataChannel: DataChannel) {
        AlarmVideoLogger.d("[WebRTC] onDataChannel called for $identifier")
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        AlarmVideoLogger.d("[WebRTC] onIceConnectionReceivingChange called for $identifier, receiving=$receiving")
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        AlarmVideoLogger.d("[WebRTC] onIceConnectionChange called for $identifier, state: $iceConnectionState")
        if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
            // Runs on the observer's calling thread, unlike the posted failure and disconnect
            // calls.
            mediaStream?.let { listener?.streamDidStartStreaming(it) }
        }
        // Both an ICE FAILED state and a peer connection FAILED state post onPeerConnectionFailed,
        // so one failure may reach the listener through either path or both.
        if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
            handler.post {
                listener?.onPeerConnectionFailed()
            }
        }
    }

    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState) {
        AlarmVideoLogger.d("[WebRTC] onIceGatheringChange called for $identifier, $state")
    }

    override fun onAddStream(mediaStream: MediaStream) {
        AlarmVideoLogger.d("[WebRTC] onAddStream called for $identifier")
        // Replaces any earlier stream, so only the latest one is reported on CONNECTED.
        this.mediaStream = mediaStream
    }

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {
        AlarmVideoLogger.d("[WebRTC] onSignalingChange called for $identifier, $signalingState")
    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate>) {
        AlarmVideoLogger.d("[WebRTC] onIceCandidatesRemoved called for $identifier")
    }

    override fun onRemoveStream(mediaStream: MediaStream) {
        AlarmVideoLogger.d("[WebRTC] onRemoveStream called for $identifier")
    }

    override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
        // Calls the interface's default implementation before the checks below.
        super.onConnectionChange(newState)
        AlarmVideoLogger.d("[WebRTC] onConnectionChange called for $identifier, new state: $newState")
        // DISCONNECTED only notifies the listener and keeps the stream, so a later ICE CONNECTED
        // can report it again.
        if (newState == PeerConnection.PeerConnectionState.DISCONNECTED) {
            handler.post {
                listener?.streamDidDisconnect()
            }
        }
        if (newState == PeerConnection.PeerConnectionState.FAILED) {
            handler.post {
                listener?.onPeerConnectionFailed()
            }
        }
        // Only CLOSED drops the stream reference; FAILED and DISCONNECTED keep it.
        if (newState == PeerConnection.PeerConnectionState.CLOSED) {
            mediaStream = null
        }
    }

    override fun onRenegotiationNeeded() {
        AlarmVideoLogger.d("[WebRTC] onRenegotiationNeeded called for $identifier")
    }

    override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<MediaStream>) {
        AlarmVideoLogger.d("[WebRTC] onAddTrack called for $identifier")
    }

    override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent?) {
        AlarmVideoLogger.d("[WebRTC] onSelectedCandidatePairChanged called for $identifier")
    }

    override fun onStandardizedIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        AlarmVideoLogger.d("[WebRTC] onStandardizedIceConnectionChange called for $identifier")
    }

    override fun onTrack(transceiver: RtpTransceiver?) {
        AlarmVideoLogger.d("[WebRTC] onTrack called for $identifier")
    }

}
