package com.lorvirio.alarmmobile.android.videostreamer

/**
 * The properties of an SRTP stream (Skybell doorbells): besides the common ones, the phone's
 * local IP address the doorbell sends to.
 */
class SrtpStreamProperties(
    identifier: Identifier<*>,
    videoQuality: Float,
    enableAudioDownstream: Boolean,
    enableAudioUpstream: Boolean,
    enableAudioHalfDuplex: Boolean,
    val localIpAddress: String
) : StreamProperties(identifier, videoQuality, enableAudioDownstream, enableAudioUpstream, enableAudioHalfDuplex)
