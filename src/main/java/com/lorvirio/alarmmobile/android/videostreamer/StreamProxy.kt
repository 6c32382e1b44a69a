package com.lorvirio.alarmmobile.android.videostreamer

import android.content.Context

/**
 * Stand-in for the native engine's direct RTSP proxy (see [Stream]): the stream it builds behaves
 * like a [Stream] of the same properties.
 */
object StreamProxy {

    @JvmStatic
    fun createDirectStream(
        context: Context,
        properties: StreamProperties,
        listener: StreamListener,
        adapter: StreamAdapter,
        analyticsListener: StreamAnalyticsListener
    ): Stream = Stream(properties, listener, adapter, null, analyticsListener)
}
