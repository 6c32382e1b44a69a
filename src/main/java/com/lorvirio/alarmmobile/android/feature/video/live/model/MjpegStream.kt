/*
 * A StreamSource base for MJPEG streams. play reports connecting and then starts the subclass;
 * stop halts the subclass, clears the connected flag and empties the frame queue. Subclasses
 * report progress through the protected onState methods and hand each frame to
 * onVideoFrameProduced. Can't-connect and stream-ended reach the listener through the UI thread
 * handler, while connecting and connected are called on the caller's thread.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import android.graphics.Bitmap
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.util.thread.MVPHandler
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * A stream of single pictures (MJPEG). A subclass fetches the frames; each one produced is queued
 * in [videoFrameStream] for the view to draw, the oldest dropped when the view falls behind. The
 * listener hears once that the stream connected, and that it ended.
 */
abstract class MjpegStream(
    private var listener: MjpegStreamListener,
    private val identifier: Identifier<*>,
    private val uiThreadHandler: MVPHandler
) : StreamSource {

    /**
     * Holds at most FRAME_QUEUE_SIZE (three) frames.
     */
    val videoFrameStream: BlockingQueue<Bitmap> = LinkedBlockingQueue(FRAME_QUEUE_SIZE)

    var connectionType: String = ""
        private set

    /**
     * Guards onStateConnected so the listener hears it once per connection; stop, can't-connect
     * and stream end reset it.
     */
    private var isConnected = false

    protected abstract fun playInternal()

    protected abstract fun stopInternal()

    abstract fun isStreaming(): Boolean

    fun bindListener(listener: MjpegStreamListener) {
        this.listener = listener
    }

    override fun play() {
        listener.onStateConnecting()
        playInternal()
    }

    override fun stop() {
        stopInternal()
        isConnected = false
        videoFrameStream.clear()
    }

    override fun getIdentifier(): Identifier<*> = identifier

    override fun isStreamingDuringHandoff(): Boolean = isStreaming()

    override fun getStreamType(): StreamEndpointEnum? = null

    protected open fun onStateConnected(streamType: String) {
        if (!isConnected) {
            isConnected = true
            connectionType = streamType
            listener.onStateConnected(streamType)
        }
    }

    protected open fun onStateCantConnect() {
        isConnected = false
        uiThreadHandler.post { listener.onStateCantConnect() }
    }

    protected open fun onVideoFrameProduced(frame: Bitmap) {
        // When the queue is full, frames are removed from its head until the new one fits. With
        // three frames queued, one poll frees a slot and the offer then succeeds.
        while (!videoFrameStream.offer(frame)) {
            videoFrameStream.poll()
        }
    }

    protected open fun onStateStreamEnded() {
        isConnected = false
        uiThreadHandler.post { listener.onStateStreamEnded() }
    }

    private companion object {
        const val FRAME_QUEUE_SIZE = 3
    }
}
