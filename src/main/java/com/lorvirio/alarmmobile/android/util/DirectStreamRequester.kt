package com.lorvirio.alarmmobile.android.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStream
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStreamListener
import com.lorvirio.alarmmobile.android.feature.video.live.util.LocalMjpegStreamLogger
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.util.thread.MVPHandler

/**
 * An MJPEG stream read straight from the camera on the local network, in one of the session's
 * video resolutions. The camera's local address is not known to this build, so the stream cannot
 * connect and says so when played.
 */
class DirectStreamRequester(
    private val application: AlarmApplication,
    uiThreadHandler: MVPHandler,
    listener: MjpegStreamListener,
    private val logger: LocalMjpegStreamLogger,
    private val customerId: Int,
    camera: CameraMemberModel,
    private val videoResolutions: String?
) : MjpegStream(listener, camera.toIdentifier(), uiThreadHandler) {

    private var isPlaying = false

    override fun playInternal() {
        isPlaying = false
        onStateCantConnect()
    }

    override fun stopInternal() {
        isPlaying = false
    }

    override fun isStreaming(): Boolean = isPlaying

    /** Turns the bytes of one JPEG frame into a picture; null when they are not one. */
    object VideoFrameDecoder {
        @JvmStatic
        fun decode(bytes: ByteArray?): Bitmap? =
            if (bytes == null || bytes.isEmpty()) null else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
