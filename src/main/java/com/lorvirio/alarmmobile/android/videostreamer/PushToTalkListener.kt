package com.lorvirio.alarmmobile.android.videostreamer

/**
 * Told when a stream's speaker (the camera's audio) or microphone (the user's) turns on or off.
 */
interface PushToTalkListener {
    fun onSpeakerEnabled(enabled: Boolean)
    fun onMicrophoneEnabled(enabled: Boolean)
}
