package com.lorvirio.alarmmobile.android.feature.video.common

/**
 * Asks for the microphone the first time the app needs it; after that the system no longer shows
 * its prompt, so the user is told how to allow it instead.
 */
object RecordAudioPermissionHandler {

    private var wasRequested = false

    @JvmStatic
    fun performPermissionCheck(requester: PermissionRequester) {
        if (wasRequested) {
            requester.fallback()
        } else {
            wasRequested = true
            requester.request()
        }
    }
}
