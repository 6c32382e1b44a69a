package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm

import android.content.Context

/**
 * Remembers on the device, per alarm event, the answer the user gave on the cancel/verify alarm
 * card (a [CustomerCancelVerifyChoice] value); 0 while there is none.
 */
class CancelVerifyAlarmPreferenceAdapter(context: Context) {

    private val preferences = context.getSharedPreferences("cancel_verify_alarm", Context.MODE_PRIVATE)

    fun getCancelVerifySettings(eventId: Int): Long = preferences.getLong("CANCEL_VERIFY_$eventId", 0L)

    fun setCancelVerifySettings(eventId: Int, setting: Long) {
        preferences.edit().putLong("CANCEL_VERIFY_$eventId", setting).apply()
    }

    /** The answers the card stores. */
    object CustomerCancelVerifyChoice {
        const val CANCEL = 1L
        const val VERIFY = 2L
    }
}
