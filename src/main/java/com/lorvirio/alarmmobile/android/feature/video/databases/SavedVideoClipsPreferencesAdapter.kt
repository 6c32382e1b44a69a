package com.lorvirio.alarmmobile.android.feature.video.databases

import android.content.Context

/**
 * What the saved clips gallery keeps on the phone: whether the clip donation welcome was seen.
 */
class SavedVideoClipsPreferencesAdapter(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun hasSeenWelcomeDialog(): Boolean = preferences.getBoolean(HAS_SEEN_WELCOME_DIALOG_KEY, false)

    fun putHasSeenWelcomeDialog() {
        preferences.edit().putBoolean(HAS_SEEN_WELCOME_DIALOG_KEY, true).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "SAVED_VIDEO_CLIPS"
        private const val HAS_SEEN_WELCOME_DIALOG_KEY = "HAS_SEEN_WELCOME_DIALOG"
    }
}
