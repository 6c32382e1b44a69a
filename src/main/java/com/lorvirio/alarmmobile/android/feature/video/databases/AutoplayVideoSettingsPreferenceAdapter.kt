/*
 * Stores the option under its enum constant name in a private preferences file of its own, and
 * reads it back by matching that name against the constants.
 */
package com.lorvirio.alarmmobile.android.feature.video.databases

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsOption

/**
 * The autoplay video option kept on the phone (Wi-Fi only until the user picks another).
 */
class AutoplayVideoSettingsPreferenceAdapter(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getSavedOption(): AutoplayVideoSettingsOption {
        val saved = preferences.getString(AUTOPLAY_OPTION_KEY, null)
        // A missing key gives null. A stored name matching no constant, such as one renamed since
        // it was saved, also falls back to WIFI_ONLY.
        return AutoplayVideoSettingsOption.entries.firstOrNull { it.name == saved } ?: AutoplayVideoSettingsOption.WIFI_ONLY
    }

    fun saveOption(option: AutoplayVideoSettingsOption) {
        // apply writes to disk asynchronously, but a read right after already sees the new value
        // in memory.
        preferences.edit().putString(AUTOPLAY_OPTION_KEY, option.name).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "AUTOPLAY_VIDEO_SETTINGS"
        private const val AUTOPLAY_OPTION_KEY = "AUTOPLAY_VIDEO_OPTION"
    }
}
