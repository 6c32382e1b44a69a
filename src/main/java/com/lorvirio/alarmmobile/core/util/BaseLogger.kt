package com.lorvirio.alarmmobile.core.util

import android.util.Log

/**
 * The app's logger. The p-prefixed variants carry personal or server data (payloads, URLs), so
 * they are written only while [debugEnabled] is set.
 */
object BaseLogger {

    private const val TAG = "AlarmMobile"

    /** Set from the build config at start; off unless debugging. */
    @JvmStatic
    var debugEnabled = false

    @JvmStatic
    fun v(message: String?) {
        Log.v(TAG, message.orEmpty())
    }

    @JvmStatic
    fun d(message: String?) {
        Log.d(TAG, message.orEmpty())
    }

    @JvmStatic
    fun i(message: String?) {
        Log.i(TAG, message.orEmpty())
    }

    @JvmStatic
    fun w(message: String?) {
        Log.w(TAG, message.orEmpty())
    }

    @JvmStatic
    fun w(throwable: Throwable?, message: String?) {
        Log.w(TAG, message.orEmpty(), throwable)
    }

    @JvmStatic
    fun e(message: String?) {
        Log.e(TAG, message.orEmpty())
    }

    @JvmStatic
    fun e(throwable: Throwable?, message: String?) {
        Log.e(TAG, message.orEmpty(), throwable)
    }

    @JvmStatic
    fun pv(message: String?) {
        if (debugEnabled) v(message)
    }

    @JvmStatic
    fun pd(message: String?) {
        if (debugEnabled) d(message)
    }

    @JvmStatic
    fun pi(message: String?) {
        if (debugEnabled) i(message)
    }

    @JvmStatic
    fun pw(message: String?) {
        if (debugEnabled) w(message)
    }

    @JvmStatic
    fun pe(message: String?) {
        if (debugEnabled) e(message)
    }
}
