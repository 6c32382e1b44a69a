package com.lorvirio.alarmmobile.android.videostreamer.codec

import android.view.Surface
import java.nio.ByteBuffer

/**
 * Wraps an underlying [MediaCodec] and any thread interaction to provide a thread safe interface.
 * Any exceptions that occur within the child methods should be handled and logged
 */
interface SynchronousMediaCodec {
    /**
     * Executes MediaCodec.start() call
     * If an exception occurs, release the codec and log the exceptions
     */
    fun startMediaCodec()

    /**
     * Executes logic to queue the Input Buffer and get and release the Output Buffer
     */
    fun queueBuffer(videoByteBuffer: ByteBuffer, isCodecConfig: Boolean, presentationTimeUs: Long)

    /**
     * Executes MediaCodec.setOutputSurface(surface) call
     * If an exception occurs, release the codec and log the exceptions
     */
    fun setOutputSurface(surface: Surface)

    /**
     * Gets the name of the encapsulated [MediaCodec]
     */
    fun getCodecName(): String

    /**
     * Sets the rendering state of the [MediaCodec]. State determines whether frames should be rendered or just cleared out from the buffer
     */
    fun setRenderStatus(renderStatus: Boolean)

    /**
     * Stops, releases the underlying hardware resources, and shuts down the [ExecutorService] thread
     * that this class uses to serialize access to the [MediaCodec].
     */
    fun stopAndReleaseMediaCodec()
}
