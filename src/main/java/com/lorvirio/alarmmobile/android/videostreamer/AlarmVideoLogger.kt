package com.lorvirio.alarmmobile.android.videostreamer

import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * The video streamer's log: the app's log under one name, so stream logs can be told apart and
 * the debug-only dumps (SDP, stats) are skipped outside debugging.
 */
object AlarmVideoLogger {

    @JvmStatic
    val isDebug: Boolean
        get() = BaseLogger.debugEnabled

    @JvmStatic
    fun d(message: String?) = BaseLogger.d(message)

    @JvmStatic
    fun w(message: String?) = BaseLogger.w(message)

    @JvmStatic
    fun pd(message: String?) = BaseLogger.pd(message)

    @JvmStatic
    fun pe(message: String?) = BaseLogger.e(message)
}
