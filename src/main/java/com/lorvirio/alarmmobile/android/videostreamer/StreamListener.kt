/*
 * Carries a stream's life events to the screen. onStreamStart and onStreamStop are the only
 * callbacks whose source cannot be null.
 */
package com.lorvirio.alarmmobile.android.videostreamer

/**
 * What a stream tells the screen that plays it about its life.
 */
interface StreamListener {
    fun onStreamStartLoad(streamSource: StreamSource?)
    fun onStreamStart(streamSource: StreamSource)
    fun onStreamStop(streamSource: StreamSource)
    /**
     * Stream.play calls this right after onStreamStartLoad on every play.
     */
    fun onStreamFailedToConnect(streamSource: StreamSource?)
    fun onStreamError(streamSource: StreamSource?, error: GStreamerError?)
    fun onStreamEnd(streamSource: StreamSource?)
    fun onStreamStabilityChanged(streamSource: StreamSource?, unstable: Boolean)
    fun onStreamProgress(streamSource: StreamSource?, playBackPositionInSeconds: Long)
    fun onException(streamSource: StreamSource?, e: Exception?)
}
