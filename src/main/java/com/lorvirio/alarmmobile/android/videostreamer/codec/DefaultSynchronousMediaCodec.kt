/*
 * Wraps a MediaCodec decoder so that configure, start, feeding input, draining output, surface
 * switches and stop/release all run as tasks on one executor, in the order they were submitted.
 * Each public method only submits its matching private *Sync method, and init submits configure
 * first, so startMediaCodec must follow construction and stopAndReleaseMediaCodec comes last.
 * Every queueBuffer task copies one input buffer into the codec and then drains at most one output
 * buffer to the surface; on an output format change it reports the new aspect ratio and may flush.
 * Two atomic flags are shared across threads: renderFrame, set by callers to drop incoming data,
 * and isFirstFrameRendered, set by the main-thread render callback. Whether a frame has rendered
 * decides which failure callback the listener gets and whether an error tears the codec down.
 */
package com.lorvirio.alarmmobile.android.videostreamer.codec

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.codec.model.StreamResolution
import com.lorvirio.alarmmobile.android.videostreamer.codec.model.calculateAspectRatio
import com.lorvirio.alarmmobile.android.videostreamer.codec.model.isSwitchingToHigherResolution
import com.lorvirio.alarmmobile.android.videostreamer.codec.model.isValidResolution
import com.lorvirio.alarmmobile.android.videostreamer.extensions.submitTask
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The default single-thread executor is what keeps the tasks serial; an executor passed in with
 * more threads would let codec calls overlap.
 */
class DefaultSynchronousMediaCodec(
    private val mediaCodecListener: MediaCodecListener,
    private val mediaCodec: MediaCodec,
    mediaFormat: MediaFormat,
    surface: Surface?,
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor(),
    private val mainThreadHandler: Handler = Handler(Looper.getMainLooper())
) : SynchronousMediaCodec, MediaCodec.OnFrameRenderedListener {

    companion object {
        /**
         * Flags value for ordinary frame data, meaning no MediaCodec buffer flags are set.
         */
        const val BUFFER_FLAG_DATA = 0
        /**
         * 200 000 µs, so each dequeue call blocks up to 200 ms before giving up with a negative
         * index.
         */
        const val BUFFER_QUEUE_TIMEOUT_MICROSECONDS = 200_000L
        /**
         * Used both as the lowest valid index a dequeue call returns and as the input buffer
         * offset.
         */
        const val VALID_BUFFER_INDEX = 0
    }

    /**
     * Read once here, so getCodecName answers from any thread without touching the codec or the
     * executor.
     */
    private val codecName: String = mediaCodec.name

    /**
     * Written to true on the main thread by onFrameRendered and reset on the executor thread by
     * setOutputSurfaceSync; atomic so each thread sees the other's writes.
     */
    private var isFirstFrameRendered: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts true; while false, queueBuffer drops data both when it is called and when an
     * already-queued task runs.
     */
    private var renderFrame: AtomicBoolean = AtomicBoolean(true)

    /**
     * Last output resolution seen, starting from the default StreamResolution(); only read and
     * written on the executor thread.
     */
    private var currentResolution = StreamResolution()

    init {
        // There may be some latency between when init is called and when the thread initially established,
        // submit configure task to the thread immediate after instantiation to enforce serialization
        executorService.submitTask {
            try {
                AlarmVideoLogger.d("Configuring MediaCodec")
                mediaCodec.configure(
                    mediaFormat,
                    surface,
                    null, // Don't use Crypto
                    0x0 // INFO: We do not currently use the flag CONFIGURE_FLAG_ENCODE in our current implementation so it is always set to 0 for decoding
                )
                // Render callbacks go through mainThreadHandler, so onFrameRendered always runs on
                // the main thread.
                mediaCodec.setOnFrameRenderedListener(this, mainThreadHandler)
            } catch (ex: IllegalStateException) {
                // No frame can have rendered yet here, so this path always notifies
                // onExceptionWithNoRenderedFrames and releases the codec.
                handleMediaCodecExceptionSync()
                exceptionLogHelper(ex, getIllegalStateExceptionAdditionalInfo(ex), "configure")
            } catch (ex: IllegalArgumentException) {
                handleMediaCodecExceptionSync()
                exceptionLogHelper(ex, getIllegalArgumentExceptionAdditionalInfo(ex), "configure")
            }
        }
    }

    override fun startMediaCodec() {
        // Runs after the configure task submitted in init, because both share the one executor.
        executorService.submitTask {
            startMediaCodecSync()
        }
    }

    private fun startMediaCodecSync() {
        try {
            AlarmVideoLogger.d("Starting MediaCodec")
            mediaCodec.start()
        } catch (ex: IllegalStateException) {
            handleMediaCodecExceptionSync()
            exceptionLogHelper(ex, getIllegalStateExceptionAdditionalInfo(ex), "startMediaCodec")
        }
    }

    override fun queueBuffer(
        videoByteBuffer: ByteBuffer,
        isCodecConfig: Boolean,
        presentationTimeUs: Long
    ) {
        // If rendering is disabled, do nothing
        if (!renderFrame.get()) return

        // Otherwise queue Input Buffer and release Output Buffer
        executorService.submitTask {
            // queueBufferSync checks renderFrame again, because the flag may change between
            // submitting this task and running it.
            queueBufferSync(videoByteBuffer, isCodecConfig, presentationTimeUs)
        }
    }

    /**
     * Only the first call after construction or after a surface switch logs, because
     * setOutputSurfaceSync clears the flag.
     */
    override fun onFrameRendered(codec: MediaCodec, presentationTimeUs: Long, nanoTime: Long) {
        if (!isFirstFrameRendered.get()) {
            AlarmVideoLogger.d("Rendered first frame")
            isFirstFrameRendered.set(true)
        }
    }

    private fun queueBufferSync(
        videoByteBuffer: ByteBuffer,
        isCodecConfig: Boolean,
        presentationTimeUs: Long
    ) {
        if (!renderFrame.get()) return
        try {
            queueInputBufferSync(
                buffer = videoByteBuffer,
                isCodecConfig = isCodecConfig,
                presentationTimeUs = presentationTimeUs
            )
            // Each task drains at most one output buffer, so output that is not ready within the
            // timeout is picked up by a later call.
            getAndReleaseOutputBufferSync()
        } catch (ex: IllegalStateException) {
            // Any IllegalStateException while feeding or draining is fatal: the listener gets one
            // of two callbacks, depending on whether a frame has rendered, and the codec is
            // released either way.
            handleQueueBufferCodecExceptionSync()
            exceptionLogHelper(
                ex,
                getIllegalStateExceptionAdditionalInfo(ex),
                "queueBufferSync"
            )
        }
    }

    private fun queueInputBufferSync(
        buffer: ByteBuffer,
        isCodecConfig: Boolean,
        presentationTimeUs: Long
    ) {
        // A negative index means no input buffer came free within 200 ms, and the incoming data is
        // then dropped without any error.
        val index = mediaCodec.dequeueInputBuffer(BUFFER_QUEUE_TIMEOUT_MICROSECONDS)
        if (index >= VALID_BUFFER_INDEX) {
            val inputBuffer = mediaCodec.getInputBuffer(index)
            if (inputBuffer == null) {
                AlarmVideoLogger.w("Input buffer is null in queueInputBufferSync")
                return
            }
            val flags =
                if (isCodecConfig) MediaCodec.BUFFER_FLAG_CODEC_CONFIG else BUFFER_FLAG_DATA
            // Resets position to 0 so put copies the incoming bytes from the start of the codec
            // buffer; the position put leaves is then the size copied.
            inputBuffer.clear()
            inputBuffer.put(buffer)
            // Offset 0 and size position() describe exactly the region that put just filled.
            mediaCodec.queueInputBuffer(
                /* index = */ index,
                /* offset = */ VALID_BUFFER_INDEX,
                /* size = */ inputBuffer.position(),
                /* presentationTimeUs = */ presentationTimeUs,
                /* flags = */ flags
            )
        }
    }

    private fun getAndReleaseOutputBufferSync() {
        val bufferInfo = MediaCodec.BufferInfo()
        val outputIndex =
            mediaCodec.dequeueOutputBuffer(bufferInfo, BUFFER_QUEUE_TIMEOUT_MICROSECONDS)
        // If resolution is switched
        if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            val newFormat = mediaCodec.outputFormat
            val resolution = getNewResolution(newFormat)
            // The listener is called on the executor thread here, not posted to the main thread.
            mediaCodecListener.onAspectRatioChanged(aspectRatio = resolution.calculateAspectRatio())
            handleResolutionChange(resolution)
        }
        // INFO_OUTPUT_FORMAT_CHANGED is negative, so a format-change call releases no buffer; the
        // next frame is drained on a later call.
        if (outputIndex >= VALID_BUFFER_INDEX) {
            mediaCodec.getOutputBuffer(outputIndex)
            // Passing true sends the frame to the output surface, which can later trigger
            // onFrameRendered on the main thread.
            mediaCodec.releaseOutputBuffer(outputIndex, true)
        }
    }

    private fun getNewResolution(newFormat: MediaFormat): StreamResolution {
        val height = newFormat.getInteger(MediaFormat.KEY_HEIGHT)
        val width = newFormat.getInteger(MediaFormat.KEY_WIDTH)
        return StreamResolution(height, width)
    }

    private fun handleResolutionChange(currentResolution: StreamResolution) {
        // The parameter shadows the field: this.currentResolution is the old value. The first
        // format change, coming from the default resolution, never flushes.
        if (this.currentResolution.isValidResolution() && currentResolution isSwitchingToHigherResolution this.currentResolution) {
            // If we're switching to a higher resolution, we want the decoder to immediately output the next frame
            mediaCodec.flush()
        }
        // Stored whether or not a flush happened, so the next change is compared against this one.
        this.currentResolution = currentResolution
    }

    override fun setOutputSurface(surface: Surface) {
        executorService.submitTask {
            setOutputSurfaceSync(surface)
        }
    }

    private fun setOutputSurfaceSync(surface: Surface) {
        try {
            AlarmVideoLogger.d("Setting output Surface for the MediaCodec")
            // Cleared first, so a failure on the new surface before its first frame is handled as
            // having no rendered frames and tears the codec down.
            isFirstFrameRendered.set(false)
            mediaCodec.setOutputSurface(surface)
            // Called on the executor thread, and only when the surface switch succeeded.
            mediaCodecListener.onSurfaceChanged()
        } catch (e: IllegalStateException) {
            handleMediaCodecExceptionSync()
            exceptionLogHelper(e, getIllegalStateExceptionAdditionalInfo(e), "setOutputSurface")
        } catch (e: IllegalArgumentException) {
            handleMediaCodecExceptionSync()
            exceptionLogHelper(e, getIllegalArgumentExceptionAdditionalInfo(e), "setOutputSurface")
        }
    }

    override fun getCodecName(): String = codecName

    override fun setRenderStatus(renderStatus: Boolean) {
        // Not submitted to the executor, so it takes effect at once on the caller's thread.
        renderFrame.set(renderStatus)
    }

    override fun stopAndReleaseMediaCodec() {
        executorService.submitTask {
            // A single task, so the release runs right after the stop even when the stop failed.
            stopMediaCodecSync()
            releaseMediaCodecAndShutdownExecutorSync()
        }
    }

    private fun stopMediaCodecSync() {
        try {
            AlarmVideoLogger.d("Stopping the MediaCodec")
            mediaCodec.stop()
        } catch (ex: IllegalStateException) {
            // The failure is only logged here, since releaseMediaCodecAndShutdownExecutorSync
            // always runs next.
            exceptionLogHelper(ex, getIllegalStateExceptionAdditionalInfo(ex), "stopMediaCodec")
        }
    }

    private fun releaseMediaCodecAndShutdownExecutorSync() {
        AlarmVideoLogger.d("Releasing the MediaCodec and shutting down the ExecutorService")
        mediaCodec.release()
        // Called from inside an executor task, so this discards every task still waiting, such as
        // queued buffers, and interrupts the current one.
        executorService.shutdownNow()
    }

    private fun handleMediaCodecExceptionSync() {
        // After a frame has rendered, failures from configure, start or setOutputSurface are only
        // logged and the codec is kept.
        if (isFirstFrameRendered.get()) {
            AlarmVideoLogger.w("MediaCodec Exception was thrown after rendering frames successfully, ignoring...")
        } else {
            AlarmVideoLogger.d("Got exception before frames have been rendered")
            // The callback is posted to the main thread while the release runs right away here, so
            // the listener may run after the codec is already released.
            mainThreadHandler.post(mediaCodecListener::onExceptionWithNoRenderedFrames)
            releaseMediaCodecAndShutdownExecutorSync()
        }
    }

    private fun handleQueueBufferCodecExceptionSync() {
        if (isFirstFrameRendered.get()) {
            AlarmVideoLogger.w("MediaCodec queueBuffer fatal Exception was thrown, first frame rendered: true")
            mainThreadHandler.post(mediaCodecListener::onExceptionWithFramesRendered)
        } else {
            AlarmVideoLogger.w("MediaCodec queueBuffer fatal Exception was thrown, first frame rendered: false ")
            mainThreadHandler.post(mediaCodecListener::onExceptionWithNoRenderedFrames)
        }
        // Runs in both branches, so a queue failure always ends the codec and its executor.
        releaseMediaCodecAndShutdownExecutorSync()
    }

    private fun exceptionLogHelper(exception: Exception, additionalInfo: String, methodName: String) {
        AlarmVideoLogger.w(exception, "Exception when calling $methodName Additional Info: $additionalInfo")
    }

    private fun getIllegalStateExceptionAdditionalInfo(ex: IllegalStateException) =
        "Message: ${ex.message}"

    private fun getCodecExceptionAdditionalInfo(ex: MediaCodec.CodecException) =
        "Message: ${ex.message} Error code: ${ex.errorCode} Is Recoverable: ${ex.isRecoverable} Is Transient: ${ex.isTransient}"

    private fun getIllegalArgumentExceptionAdditionalInfo(ex: IllegalArgumentException) =
        "Message: ${ex.message}"
}
