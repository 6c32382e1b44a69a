package com.lorvirio.alarmmobile.android.feature.nami.util

import kotlinx.coroutines.delay

/**
 * Repeats a request a few times, a short while apart, until its reply is accepted.
 */
class ShortPollingUseCase(
    private val attempts: Int = 5,
    private val intervalMillis: Long = 2000L
) {
    /**
     * True as soon as [isDone] accepts a reply; false when every attempt was refused.
     */
    suspend fun <T> run(request: suspend () -> T, isDone: (T) -> Boolean): Boolean {
        repeat(attempts) { attempt ->
            if (isDone(request())) {
                return true
            }
            if (attempt < attempts - 1) {
                delay(intervalMillis)
            }
        }
        return false
    }
}
