package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import com.lorvirio.alarmmobile.android.videostreamer.StreamSource

/**
 * A WebRTC stream to an ADC camera, as the screens see it.
 */
interface ADCWebRTCStreamSource : StreamSource {
    /** False once the camera warned that two-way audio may not be available. */
    fun isUpstreamAudioAvailable(): Boolean

    /** Preloading strategy and connection type, shown in debug builds ("PRE2 WEBRTC_HOST_HOST"). */
    fun getDebugLabel(): String
}
