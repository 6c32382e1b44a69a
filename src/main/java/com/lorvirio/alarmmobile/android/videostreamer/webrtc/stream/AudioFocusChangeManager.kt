package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The app's one audio focus, shared by the streams and preloaders that hold it: it is requested
 * once and given back when the last holder lets it go. Holders hear when another app takes it.
 */
object AudioFocusChangeManager {

    private var audioManager: AudioManager? = null
    private var focusRequest: AudioFocusRequest? = null
    private val listeners = CopyOnWriteArraySet<AudioFocusChangeListener>()

    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { change ->
        if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            listeners.forEach { it.onAudioFocusLost() }
        }
    }

    @Synchronized
    fun init(context: Context) {
        if (audioManager == null) {
            audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }
    }

    fun addListener(listener: AudioFocusChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AudioFocusChangeListener) {
        listeners.remove(listener)
    }

    /** True when the focus is held. */
    @Synchronized
    fun requestAudioFocus(): Boolean {
        val manager = audioManager ?: return false
        val request = focusRequest ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setOnAudioFocusChangeListener(focusChangeListener)
            .build()
        focusRequest = request
        return manager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    @Synchronized
    fun abandonAudioFocus(listener: AudioFocusChangeListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            focusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
            focusRequest = null
        }
    }
}
