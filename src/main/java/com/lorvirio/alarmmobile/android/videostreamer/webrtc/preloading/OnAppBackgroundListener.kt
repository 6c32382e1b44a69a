package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

/**
 * Told when the whole app goes to the background.
 */
interface OnAppBackgroundListener {
    fun onAppBackgrounded()
}
