package com.lorvirio.alarmmobile.android.videostreamer

/**
 * Runs a stream's callbacks on the main thread.
 */
interface MainThreadHandler {
    fun post(runnable: Runnable)
    fun postDelayed(runnable: Runnable, delayMills: Int)
}
