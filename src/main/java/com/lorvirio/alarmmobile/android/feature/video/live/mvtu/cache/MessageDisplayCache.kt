/*
 * Keeps one boolean in a private SharedPreferences file. The getter reads it fresh on each access,
 * giving false when nothing was saved, and the saver writes it with apply.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.cache

import android.content.Context
import android.content.SharedPreferences

/**
 * Remembers on this phone which one-time video messages the user asked not to see again.
 */
class MessageDisplayCache(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("mvtu_message_display", Context.MODE_PRIVATE)

    val maxStreamsReachedDoNotShowAgainValue: Boolean
        get() = preferences.getBoolean(MAX_STREAMS_REACHED_DO_NOT_SHOW_AGAIN, false)

    fun saveMaxStreamsReachedDoNotShowAgainValue(value: Boolean) {
        // apply writes to disk in the background, but a read that follows at once already sees the
        // new value.
        preferences.edit().putBoolean(MAX_STREAMS_REACHED_DO_NOT_SHOW_AGAIN, value).apply()
    }

    private companion object {
        const val MAX_STREAMS_REACHED_DO_NOT_SHOW_AGAIN = "max_streams_reached_do_not_show_again"
    }
}
