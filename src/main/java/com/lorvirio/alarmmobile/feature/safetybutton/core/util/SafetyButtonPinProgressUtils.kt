package com.lorvirio.alarmmobile.feature.safetybutton.core.util

/**
 * The PIN entry's countdown bar: the share of the time that has run out, 0 to 100.
 */
object SafetyButtonPinProgressUtils {
    const val PIN_ENTRY_MILLIS = 10000L

    fun computeProgress(millisUntilFinished: Long, totalMillis: Long = PIN_ENTRY_MILLIS): Int =
        (((totalMillis - millisUntilFinished).coerceIn(0, totalMillis) * 100) / totalMillis).toInt()
}
