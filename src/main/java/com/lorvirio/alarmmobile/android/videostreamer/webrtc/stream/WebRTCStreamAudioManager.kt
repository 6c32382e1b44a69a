package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import android.content.Context
import android.media.AudioManager

/**
 * The device audio of a playing WebRTC stream: a voice call's mode on the loudspeaker and the
 * audio focus, which [listener] loses when another app takes it. [clear] gives both back.
 */
class WebRTCStreamAudioManager(context: Context, private val listener: AudioFocusChangeListener) {

    private val appContext = context.applicationContext
    private val audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    fun initAudio() {
        audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
        @Suppress("DEPRECATION")
        audioManager?.isSpeakerphoneOn = true
        AudioFocusChangeManager.init(appContext)
        AudioFocusChangeManager.addListener(listener)
        AudioFocusChangeManager.requestAudioFocus()
    }

    fun clear() {
        AudioFocusChangeManager.abandonAudioFocus(listener)
        @Suppress("DEPRECATION")
        audioManager?.isSpeakerphoneOn = false
        audioManager?.mode = AudioManager.MODE_NORMAL
    }
}
