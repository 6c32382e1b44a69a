package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.MVPHandler

/**
 * Delivers at most one value per [cooldownMillis]: the first value starts the cooldown and later
 * values within it are dropped, so the delivered value is the first of the burst.
 */
class CooldownDebouncer<T>(
    handler: MVPHandler,
    listener: DebouncerListener<T>,
    cooldownMillis: Long
) : Debouncer<T>(handler, listener, cooldownMillis) {
    override fun debounce(value: T) {
        if (pending == null) schedule(value)
    }
}
