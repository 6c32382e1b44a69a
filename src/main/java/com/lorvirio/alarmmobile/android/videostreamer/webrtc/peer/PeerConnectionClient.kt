package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

import android.content.Context

import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection

/**
 * Interface for connecting local and remote peer connections and sharing the video/audio streams.
 */
interface PeerConnectionClient {
    /**
     * Sets the [listener] for callbacks from the peer connection.
     */
    fun setPeerConnectionListener(listener: PeerConnectionListener)

    /**
     * Gets the current [PeerConnectionListener].
     */
    fun getPeerConnectionListener(): PeerConnectionListener?

    /**
     * Sets the list of ice servers to use when connecting this peer connection.
     */
    fun setIceServers(iceServers: List<PeerConnection.IceServer>)

    /**
     * Creates an RTCConfiguration for the peer connection.
     */
    fun createRtcConfig(): PeerConnection.RTCConfiguration

    /**
     * Creates the [org.webrtc.PeerConnectionFactory] for connecting the peers.
     */
    fun createPeerConnectionFactory(
        context: Context,
        eglBase: EglBase,
        audioOutputEnabled: Boolean
    )


    /**
     * Creates the peer connection for handling the audio/video streams.
     */
    fun createPeerConnection(
        context: Context,
        eglBase: EglBase,
        audioOutputEnabled: Boolean
    )

    /**
     * Adds the [iceCandidate] to the peer connection.
     */
    fun addIceCandidate(iceCandidate: IceCandidate)

    /**
     * Drains the current ice candidate queue and adds the ice candidates to the peer connection.
     */
    fun drainIceCandidateQueue()


    /**
     * Stops the peer connection.
     */
    fun stop()

    fun muteMicrophone()

    fun unmuteMicrophone()

    /**
     * Allows the microphone to record audio from user
     */
    fun setAudioRecording(boolean: Boolean)

    fun disconnected()

    fun setPeerConnectionForTest(peerConnection: PeerConnection)
}
