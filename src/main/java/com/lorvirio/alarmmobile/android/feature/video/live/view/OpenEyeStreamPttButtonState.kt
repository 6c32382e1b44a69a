package com.lorvirio.alarmmobile.android.feature.video.live.view

/**
 * The push-to-talk button of an OpenEye (OESP) stream: released, pushed while the microphone is
 * being opened (and released again meanwhile), or pushed with the microphone open.
 */
sealed class OpenEyeStreamPttButtonState {
    object OesReleased : OpenEyeStreamPttButtonState()
    object OesPushedWaiting : OpenEyeStreamPttButtonState()
    object OesPushedWaitingReleased : OpenEyeStreamPttButtonState()
    object OesPushed : OpenEyeStreamPttButtonState()

    val isPushed: Boolean
        get() = this == OesPushed || this == OesPushedWaiting

    /** While the microphone is being opened. */
    val isLoading: Boolean
        get() = this == OesPushedWaiting || this == OesPushedWaitingReleased
}
