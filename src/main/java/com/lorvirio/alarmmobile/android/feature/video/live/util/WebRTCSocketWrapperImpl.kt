package com.lorvirio.alarmmobile.android.feature.video.live.util

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.TimeUnit

/**
 * The websocket of one stream's signaling (OkHttp): opened on a URL with its headers, it sends
 * text frames and is closed by the stream.
 */
class WebRTCSocketWrapperImpl {

    private var webSocket: WebSocket? = null

    @Synchronized
    fun connect(url: String, headers: Map<String, String>, listener: WebSocketListener) {
        val request = Request.Builder().url(url).apply { headers.forEach { (name, value) -> header(name, value) } }.build()
        webSocket = client.newWebSocket(request, listener)
    }

    /** False when the socket is not open (or closing). */
    @Synchronized
    fun send(message: String): Boolean = webSocket?.send(message) ?: false

    @Synchronized
    fun close(reason: String?) {
        webSocket?.close(NORMAL_CLOSURE, reason)
        webSocket = null
    }

    companion object {
        private const val NORMAL_CLOSURE = 1000
        private val client: OkHttpClient = OkHttpClient.Builder().pingInterval(15, TimeUnit.SECONDS).build()
    }
}
