package com.lorvirio.alarmmobile.android.videostreamer

import android.content.Context
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Finds the phone's IPv4 address on its local network, which a doorbell streams to. The answer is
 * given on the handler's thread: whether one was found, and the address.
 */
class LocalIpFinder {

    fun findLocalIp(context: Context, listener: (Boolean, String?) -> Unit, handler: MainThreadHandler) {
        Thread {
            val localIp = runCatching {
                NetworkInterface.getNetworkInterfaces().toList()
                    .filter { it.isUp && !it.isLoopback }
                    .flatMap { it.inetAddresses.toList() }
                    .firstOrNull { it is Inet4Address && it.isSiteLocalAddress }
                    ?.hostAddress
            }.getOrNull()
            handler.post { listener(localIp != null, localIp) }
        }.start()
    }
}
