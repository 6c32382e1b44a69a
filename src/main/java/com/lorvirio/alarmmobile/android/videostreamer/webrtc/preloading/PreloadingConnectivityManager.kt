/*
 * Adapts the platform's default-network callbacks to the two-method
 * PreloadingConnectivityManagerListener. registerNetworkCallback and stop share a registered flag
 * under the instance lock. As a result, a second registration or a second stop does nothing more.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * Watches the device's default network for a preloading stream and tells [listener] when it goes
 * or comes, until [stop].
 */
class PreloadingConnectivityManager(context: Context) {

    var listener: PreloadingConnectivityManagerListener? = null

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    private var registered = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            listener?.onNetworkAvailable()
        }

        override fun onLost(network: Network) {
            listener?.onNetworkLost()
        }
    }

    @Synchronized
    fun registerNetworkCallback() {
        if (registered) return
        connectivityManager?.registerDefaultNetworkCallback(callback)
        // The flag stays false when the system service was null, so stop never unregisters a
        // callback that was never registered.
        registered = connectivityManager != null
    }

    @Synchronized
    fun stop() {
        if (registered) {
            connectivityManager?.unregisterNetworkCallback(callback)
            registered = false
        }
        // The listener is cleared even when nothing was registered, so a callback that still
        // arrives after stop reaches no listener.
        listener = null
    }
}
