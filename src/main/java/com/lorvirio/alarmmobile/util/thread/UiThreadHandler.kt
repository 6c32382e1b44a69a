/*
 * Forwards each MVPHandler call to one Handler on the main looper, so posted runnables run on the
 * UI thread. removeCallbacks only reaches runnables posted through this same instance.
 */
package com.lorvirio.alarmmobile.util.thread

import android.os.Handler
import android.os.Looper

/**
 * Runs posted work on the main (UI) thread.
 */
class UiThreadHandler : MVPHandler {
    private val handler = Handler(Looper.getMainLooper())

    override fun post(runnable: Runnable): Boolean = handler.post(runnable)

    override fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean =
        handler.postDelayed(runnable, delayMillis)

    override fun postAtFrontOfQueue(runnable: Runnable): Boolean = handler.postAtFrontOfQueue(runnable)

    override fun removeCallbacks(runnable: Runnable) = handler.removeCallbacks(runnable)
}
