package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

/**
 * Told when the device loses or gets its network while a stream preloads.
 */
interface PreloadingConnectivityManagerListener {
    fun onNetworkLost()
    fun onNetworkAvailable()
}
