package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

import android.os.Looper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * An observer that observes when the overall app is backgrounded and can notify any
 * listeners that this occurred
 */
open class BackgroundObserver : DefaultLifecycleObserver {
    var listener: OnAppBackgroundListener? = null

    /**
     * For the process lifecycle, onStop means the whole app went to the background.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        listener?.onAppBackgrounded()
    }

    /**
     * Attaches this object to listen for Lifecycle events from {@link ProcessLifecycleOwner}
     * which is enabled when androidx.lifecycle:lifecycle-process module is added.
     * This triggers when the whole app is backgrounded or brought to the foreground.
     * This must be called on the main thread.
     */
    open fun attachToProcessLifecycle() {
        // Off the main thread this silently does nothing, so no background callback will arrive.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            processLifecycle().addObserver(this)
        }
    }

    /**
     * Detaches this object from listening for Lifecycle events from {@link ProcessLifecycleOwner}
     * This must be called on the main thread.
     */
    open fun detachFromProcessLifecycle() {
        // Likewise a no-op off the main thread, leaving the observer attached.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            processLifecycle().removeObserver(this)
        }
    }

    private fun processLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle
}
