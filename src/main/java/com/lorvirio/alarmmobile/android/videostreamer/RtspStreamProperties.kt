package com.lorvirio.alarmmobile.android.videostreamer

/**
 * The properties of an RTSP stream to a camera of the camera list: its device, whether a direct
 * connection may work, the buffers (ms) of VPN and direct streaming and when its session token
 * expires.
 */
class RtspStreamProperties(
    identifier: Identifier<*>,
    val deviceId: Int,
    videoQuality: Float,
    enableAudioDownstream: Boolean,
    enableAudioUpstream: Boolean,
    enableAudioHalfDuplex: Boolean,
    val directConnectionMayWork: Boolean,
    val vpnBufferMs: Int,
    val directBufferMs: Int,
    val sessionTokenExpirationTimeUtc: String?
) : StreamProperties(identifier, videoQuality, enableAudioDownstream, enableAudioUpstream, enableAudioHalfDuplex)
