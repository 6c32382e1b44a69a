package com.lorvirio.alarmmobile.android.videostreamer

/**
 * What a stream to a camera is opened with: the camera it plays, the video quality (0..1) and
 * which ways its audio flows.
 */
open class StreamProperties(
    open val identifier: Identifier<*>,
    val videoQuality: Float,
    val enableAudioDownstream: Boolean,
    val enableAudioUpstream: Boolean,
    val enableAudioHalfDuplex: Boolean
)
