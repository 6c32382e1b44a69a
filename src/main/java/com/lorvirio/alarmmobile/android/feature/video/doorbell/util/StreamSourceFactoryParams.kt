/*
 * Groups the main-thread handler, the four listeners and the stream adapter that a stream source
 * needs into one value. ADCWebRTCStreamHelper reads the handler and the stream, WebRTC and
 * push-to-talk listeners from it, and data-class equality compares all six fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.util

import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter
import com.lorvirio.alarmmobile.android.videostreamer.StreamAnalyticsListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamListener

data class StreamSourceFactoryParams(
    val mainThreadHandler: MainThreadHandler,
    val streamListener: StreamListener,
    val streamAdapter: StreamAdapter,
    val pushToTalkListener: PushToTalkListener,
    val streamAnalyticsListener: StreamAnalyticsListener,
    val webRTCStreamListener: WebRTCStreamListener,
)
