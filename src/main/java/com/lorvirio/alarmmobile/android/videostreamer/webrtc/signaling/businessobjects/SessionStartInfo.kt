package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.webrtc.PeerConnection

/**
 * What the signaling server says when a session starts: the ICE servers the peer connection may
 * use.
 */
@JsonClass(generateAdapter = true)
data class SessionStartInfo(
    @Json(name = "iceServers") val iceServers: List<IceServerInfo>
) {
    val webRTCIceServers: List<PeerConnection.IceServer>
        get() = iceServers.map { server ->
            PeerConnection.IceServer.builder(server.urls)
                .setUsername(server.username.orEmpty())
                .setPassword(server.credential.orEmpty())
                .createIceServer()
        }
}
