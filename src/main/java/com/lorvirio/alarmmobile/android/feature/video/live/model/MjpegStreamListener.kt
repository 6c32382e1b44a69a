package com.lorvirio.alarmmobile.android.feature.video.live.model

/**
 * What an MJPEG (frame by frame) stream tells the screen that plays it.
 */
interface MjpegStreamListener {
    fun onStateConnecting()
    fun onStateConnected(streamType: String)
    fun onStateCantConnect()
    fun onStateStreamEnded()
}
