package com.lorvirio.alarmmobile.android.videostreamer.openeye

import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties

import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import java.util.Date

/**
 * What an OpenEye (OESP) stream is opened with: the camera, its VPN and direct endpoints, the
 * channel and stream name, the proxy token's headers and lifetime, and the camera's audio.
 */
data class OpenEyeStreamProperties(
    override val identifier: Identifier<Void>,
    val vpnEndpointUrl: EndPointUrl,
    val directEndpointUrl: EndPointUrl,
    val streamChannel: String,
    val streamWorkerQuantity: Long,
    val streamTokenDurationSeconds: Long,
    val tokenCreationDate: Date,
    val streamName: String,
    val headers: Map<String, String>,
    val isDirectConnectionAllowed: Boolean,
    val requestTimeoutInMs: Int,
    val isAudioDownstreamOnline: Boolean,
    val supportsDownStreamAudio: Boolean,
    val supportsUpstreamAudio: Boolean,
    val shouldRedistributeSvrFrames: Boolean,
    val shouldRedistributeSDCardFrames: Boolean
) : StreamProperties(identifier, 1.0f, supportsDownStreamAudio, supportsUpstreamAudio, false)
