package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.SrtpStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties

/**
 * Where a live stream is to be had: its protocol and, for WebRTC, the signaling server's endpoint;
 * an RTSP or SRTP stream is opened from the reply's camera and volume.
 */
data class VideoStreamEndpoint(
    val streamType: StreamProtocolEnum,
    val webRTCProperties: WebRTCStreamEndpoint? = null,
    val rtspProperties: NativeStreamEndpoint = NativeStreamEndpoint(),
    val srtpProperties: NativeStreamEndpoint = NativeStreamEndpoint()
)

/**
 * The properties of an RTSP or SRTP live stream to the camera [macAddress], with audio both ways
 * (push to talk) and the speaker volume in the quality slot, as the camera list's streams have
 * it; downstream audio is off when the stream starts muted.
 */
class NativeStreamEndpoint {

    fun toStreamProperties(
        defaultUpstreamAudioVolume: Float,
        macAddress: Identifier<Void>,
        isDownstreamAudioMutedOnStart: Boolean
    ): StreamProperties = StreamProperties(macAddress, defaultUpstreamAudioVolume, !isDownstreamAudioMutedOnStart, true, true)

    /** SRTP streams are sent to the phone's [localIp]. */
    fun toStreamProperties(
        defaultUpstreamAudioVolume: Float,
        macAddress: Identifier<Void>,
        isDownstreamAudioMutedOnStart: Boolean,
        localIp: String
    ): SrtpStreamProperties =
        SrtpStreamProperties(macAddress, defaultUpstreamAudioVolume, !isDownstreamAudioMutedOnStart, true, true, localIp)
}
