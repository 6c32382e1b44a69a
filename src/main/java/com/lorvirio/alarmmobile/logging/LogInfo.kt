package com.lorvirio.alarmmobile.logging

/**
 * One line of the stream timing log: where it was written ([tag], [functionName]) and for which
 * device.
 */
data class LogInfo(
    val tag: String,
    val functionName: String,
    val deviceId: Int = -1
)
