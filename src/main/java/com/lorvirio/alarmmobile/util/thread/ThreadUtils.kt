package com.lorvirio.alarmmobile.util.thread

import android.os.Looper

/**
 * Throws when called off the main thread.
 */
fun assertMainThread() {
    check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
}
