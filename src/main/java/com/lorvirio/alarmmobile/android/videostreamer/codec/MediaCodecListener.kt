package com.lorvirio.alarmmobile.android.videostreamer.codec

/**
 * Told (on the main thread) what the decoder does with a stream.
 */
interface MediaCodecListener {
    fun onAspectRatioChanged(aspectRatio: Float)

    fun onSurfaceChanged()

    /** The decoder failed before it showed a frame; the stream cannot play. */
    fun onExceptionWithNoRenderedFrames()

    /** The decoder failed after it had shown frames. */
    fun onExceptionWithFramesRendered()
}
