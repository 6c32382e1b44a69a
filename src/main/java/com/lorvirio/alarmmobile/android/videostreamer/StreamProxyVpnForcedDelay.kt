package com.lorvirio.alarmmobile.android.videostreamer

import android.content.Context

/**
 * Stand-in for the native engine's RTSP proxy over the VPN with its forced delay (see [Stream]):
 * the stream it builds behaves like a [Stream] of the same properties.
 */
object StreamProxyVpnForcedDelay {

    @JvmStatic
    fun createDirectStreamVpnForcedDelay(
        context: Context,
        properties: StreamProperties,
        listener: StreamListener,
        adapter: StreamAdapter,
        mainThreadHandler: MainThreadHandler,
        analyticsListener: StreamAnalyticsListener
    ): Stream = Stream(properties, listener, adapter, null, analyticsListener)
}
