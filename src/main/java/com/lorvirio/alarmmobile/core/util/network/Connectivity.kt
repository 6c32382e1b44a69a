/*
 * Answers network questions from the capabilities of the active network; both checks give false
 * when those capabilities are null.
 */
package com.lorvirio.alarmmobile.core.util.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The device's network state.
 */
object Connectivity {

    private fun capabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the capabilities can be null, which the "== true" checks below
        // turn into false.
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }

    @JvmStatic
    fun isConnected(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /**
     * Looks only at the transport, so a Wi-Fi network counts here whether or not it has internet.
     */
    @JvmStatic
    fun isConnectedWifi(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
}
