/*
 * Plays one camera's MJPEG feed from a single long HTTP reply. playInternal sends the request, and
 * a daemon thread reads the body frame by frame and decodes each frame. Each decoded frame goes to
 * the UI thread. stopInternal clears isPlaying and cancels the stored call, which ends the reader
 * quietly. A reply that ends reports the stream ended, and a refusal or read failure reports can't
 * connect, but only while still playing.
 */
package com.lorvirio.alarmmobile.android.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStream
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStreamListener
import com.lorvirio.alarmmobile.android.feature.video.live.util.LocalMjpegStreamLogger
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.util.thread.MVPHandler
import okhttp3.Call
import java.io.IOException
import kotlin.concurrent.thread

/**
 * An MJPEG stream the backend sends over one connection instead of frame by frame: one request
 * ("GetDirectVideoStream", with the camera's MAC address and the session's video resolutions)
 * whose multipart reply carries the frames, each part with its Content-Length. It plays until it
 * is stopped or the reply ends.
 */
class DirectStreamRequester(
    private val application: AlarmApplication,
    private val uiThreadHandler: MVPHandler,
    listener: MjpegStreamListener,
    private val logger: LocalMjpegStreamLogger,
    private val customerId: Int,
    private val camera: CameraMemberModel,
    private val videoResolutions: String?
) : MjpegStream(listener, camera.toIdentifier(), uiThreadHandler) {

    /**
     * Written on the caller's thread and read on the reader and UI threads, so every check sees
     * the latest stop.
     */
    @Volatile
    private var isPlaying = false

    /**
     * Set by the reader thread once the call exists, so stopInternal can cancel a blocked read.
     */
    @Volatile
    private var call: Call? = null

    override fun playInternal() {
        // A second play while one is running is ignored, so only one reader thread runs.
        if (isPlaying) return
        isPlaying = true
        val request = object : BaseTokenRequest<BaseMwsResponse>(customerId) {
            override fun getAction() = "GetDirectVideoStream"
        }
        request.setPostData("MacAddress", camera.macAddress)
        request.setPostData("VideoResolutions", videoResolutions)
        RequestProcessor().sessionToken?.let { request.setSessionToken(it) }
        thread(isDaemon = true, name = "DirectStream") {
            try {
                val httpCall = RequestProcessor.httpClient.newCall(request.createHttpRequest(request.getRequestUrl(request.buildConfigHelper.baseUrl)))
                call = httpCall
                httpCall.execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Direct stream refused: ${response.code}")
                    val source = response.body!!.source()
                    while (isPlaying) {
                        val line = source.readUtf8Line() ?: break
                        if (!line.startsWith("Content-Length:", ignoreCase = true)) continue
                        val length = line.substringAfter(':').trim().toLong()
                        // Skips the part's remaining headers up to the blank line that comes
                        // before the JPEG bytes.
                        while (!source.readUtf8Line().isNullOrEmpty()) Unit
                        // readByteArray reads exactly length bytes or throws EOFException, an
                        // IOException. Bytes that don't decode are dropped and reading goes on.
                        val frame = VideoFrameDecoder.decode(source.readByteArray(length)) ?: continue
                        uiThreadHandler.post {
                            // Checked again on the UI thread, since stop may happen between
                            // posting and running.
                            if (isPlaying) {
                                onStateConnected("")
                                onVideoFrameProduced(frame)
                            }
                        }
                    }
                }
                // False after a stop, so a stopped stream reports no end.
                if (isPlaying) {
                    isPlaying = false
                    onStateStreamEnded()
                }
            } catch (e: IOException) {
                // Cancelling the call makes the blocked read throw here; isPlaying is already
                // false, so no error is reported.
                if (isPlaying) {
                    isPlaying = false
                    onStateCantConnect()
                }
            }
        }
    }

    override fun stopInternal() {
        isPlaying = false
        // Clearing the flag before cancelling means the reader sees the stop when the cancel wakes
        // it.
        call?.cancel()
    }

    override fun isStreaming(): Boolean = isPlaying

    /** Turns the bytes of one JPEG frame into a picture; null when they are not one. */
    object VideoFrameDecoder {
        @JvmStatic
        fun decode(bytes: ByteArray?): Bitmap? =
            if (bytes == null || bytes.isEmpty()) null else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
