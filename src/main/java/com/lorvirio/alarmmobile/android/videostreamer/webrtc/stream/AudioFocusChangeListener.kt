package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

/**
 * Told when another app takes the audio focus.
 */
interface AudioFocusChangeListener {
    fun onAudioFocusLost()
}
