/*
 * Treats the held source as an MjpegStream. When there is none, or the source is another kind,
 * binding does nothing and the getters return an empty connection type and a new empty queue.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import android.graphics.Bitmap
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * Plays an MJPEG stream; the view draws the frames it queues.
 */
class PersistentMjpegStreamPlayer : PersistentStreamPlayer() {

    private val mjpegStream: MjpegStream?
        get() = streamSource as? MjpegStream

    fun bindListener(listener: MjpegStreamListener) {
        mjpegStream?.bindListener(listener)
    }

    fun getConnectionType(): String = mjpegStream?.connectionType ?: ""

    fun getVideoFrameStream(): BlockingQueue<Bitmap> = mjpegStream?.videoFrameStream ?: LinkedBlockingQueue()
}
