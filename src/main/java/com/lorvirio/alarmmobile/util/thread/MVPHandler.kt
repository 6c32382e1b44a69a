package com.lorvirio.alarmmobile.util.thread

/**
 * Posts work for presenters, so tests and callers can swap the thread it runs on.
 */
interface MVPHandler {
    fun post(runnable: Runnable): Boolean
    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean
    fun postAtFrontOfQueue(runnable: Runnable): Boolean
    fun removeCallbacks(runnable: Runnable)
}
