package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

/**
 * Told when a preloader has the camera's media ready, or gave up.
 */
interface WebRTCPreloaderListener {
    fun onMediaStreamAvailable(preloader: ADCWebRTCStreamPreloader)
    fun onPreloadingFailed(preloader: ADCWebRTCStreamPreloader)
}
