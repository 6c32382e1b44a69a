package com.lorvirio.alarmmobile.logging

import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Logs for diagnosing problems in the field: [r] reports something that should not happen,
 * [dropBreadCrumb] leaves a trail of what the app did before it.
 */
object AlarmLogger {

    @JvmStatic
    fun r(message: String?) {
        BaseLogger.e(message)
    }

    @JvmStatic
    fun r(throwable: Throwable?, message: String?) {
        BaseLogger.e(throwable, message)
    }

    @JvmStatic
    fun dropBreadCrumb(message: String?) {
        BaseLogger.i(message)
    }

    /** Writes a line of the stream timing log. */
    @JvmStatic
    fun logToDataFile(logInfo: LogInfo) {
        BaseLogger.d("${logInfo.tag} ${logInfo.functionName} deviceId=${logInfo.deviceId} at ${System.currentTimeMillis()}")
    }
}
