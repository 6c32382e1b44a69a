/*
 * Holds at most one pending runnable, because debounce cancels the earlier one before posting. The
 * listener hears onDebounceValueScheduled for every value, but onDebounced only for the last one,
 * after delayMillis without a newer call.
 */
package com.lorvirio.alarmmobile.util

import com.lorvirio.alarmmobile.util.thread.MVPHandler

/**
 * Delivers only the last value given within [delayMillis]: each [debounce] restarts the wait.
 */
open class Debouncer<T>(
    protected val handler: MVPHandler,
    protected val listener: DebouncerListener<T>,
    protected val delayMillis: Long
) {
    interface DebouncerListener<T> {
        fun onDebounced(value: T)
        fun onDebounceValueScheduled(value: T)
    }

    protected var pending: Runnable? = null

    open fun debounce(value: T) {
        cancel()
        schedule(value)
    }

    protected fun schedule(value: T) {
        val runnable = Runnable {
            // Cleared first, so a cancel after delivery has nothing to remove.
            pending = null
            listener.onDebounced(value)
        }
        pending = runnable
        handler.postDelayed(runnable, delayMillis)
        listener.onDebounceValueScheduled(value)
    }

    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
