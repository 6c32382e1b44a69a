package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

/**
 * The parameters of a stream to an ADC camera: the common ones and the resolution to ask for.
 */
data class ADCWebRTCStreamParameters(
    val resolutionParameters: WebRTCResolutionParameters,
    val webRTCStreamParameters: WebRTCStreamParameters
)
