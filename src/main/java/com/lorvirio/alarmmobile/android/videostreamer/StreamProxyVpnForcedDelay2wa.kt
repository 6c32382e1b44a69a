package com.lorvirio.alarmmobile.android.videostreamer

import android.content.Context

/**
 * Stand-in for the native engine's RTSP proxy with two-way audio over the VPN (see [Stream]):
 * the stream it builds behaves like a [Stream] of the same properties.
 */
object StreamProxyVpnForcedDelay2wa {

    @JvmStatic
    fun createDirectStreamVpnForcedDelay2wa(
        context: Context,
        properties: StreamProperties,
        listener: StreamListener,
        adapter: StreamAdapter,
        pushToTalkListener: PushToTalkListener,
        mainThreadHandler: MainThreadHandler,
        analyticsListener: StreamAnalyticsListener
    ): Stream = Stream(properties, listener, adapter, pushToTalkListener, analyticsListener)
}
