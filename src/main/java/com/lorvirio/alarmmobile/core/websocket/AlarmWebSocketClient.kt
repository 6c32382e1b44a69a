/*
 * Tracks one current OkHttp websocket and forwards its text frames, parsed, to a callback on the
 * main thread. connect closes any earlier socket, adds the token query parameters to the URL and
 * opens a new socket with a fresh Listener. On close or failure, the Listener clears the stored
 * socket only if it is still the current one. isOpen reports whether a socket is stored, not
 * whether its handshake finished.
 */
package com.lorvirio.alarmmobile.core.websocket

import android.os.Handler
import android.os.Looper
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The realtime socket: connects to the endpoint the server names, authenticated by its token, and
 * hands every frame, parsed into a [SocketMessage], to [onMessage] on the main thread. Frames that
 * are not socket messages are logged and dropped.
 */
class AlarmWebSocketClient(
    private val httpClient: () -> OkHttpClient,
    private val onMessage: (SocketMessage) -> Unit
) {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Volatile because the listener callbacks run on OkHttp's threads, while connect and close run
     * on the caller's.
     */
    @Volatile
    private var webSocket: WebSocket? = null

    val isOpen: Boolean
        get() = webSocket != null

    /**
     * Opens the socket to [endpoint] (ws/wss URL), sending the token as query parameters.
     */
    fun connect(endpoint: String, authToken: String?, authTokenVersion: String?) {
        close()
        // HttpUrl parses only http and https, so a ws prefix becomes http and wss becomes https
        // before parsing; an unparsable endpoint leaves url null.
        val url = endpoint.replaceFirst(Regex("^ws", RegexOption.IGNORE_CASE), "http").toHttpUrlOrNull()?.newBuilder()
            ?.apply {
                authToken?.let { addQueryParameter(AUTH_TOKEN_PARAMETER, it) }
                authTokenVersion?.let { addQueryParameter(AUTH_TOKEN_VERSION_PARAMETER, it) }
            }?.build()
        if (url == null) {
            BaseLogger.w("Invalid websocket endpoint: $endpoint")
            return
        }
        webSocket = httpClient().newWebSocket(Request.Builder().url(url).build(), Listener())
    }

    fun close() {
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = null
    }

    private inner class Listener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = try {
                SocketMessage.fromJson(text)
            } catch (e: Exception) {
                BaseLogger.w("Dropped websocket frame: $text")
                return
            }
            // Parsing runs on the socket thread, and only the callback is posted to the main
            // thread.
            mainHandler.post { onMessage(message) }
        }

        /**
         * Answers the server's close with a normal close and forgets the socket at once.
         */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(NORMAL_CLOSURE, null)
            closed(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            BaseLogger.w("Websocket failed: $t")
            closed(webSocket)
        }
    }

    private fun closed(socket: WebSocket) {
        // Identity check, so a late callback from a socket replaced by connect does not clear the
        // newer one.
        if (webSocket === socket) webSocket = null
    }

    companion object {
        const val AUTH_TOKEN_PARAMETER = "AuthToken"
        const val AUTH_TOKEN_VERSION_PARAMETER = "AuthTokenVersion"
        private const val NORMAL_CLOSURE = 1000
    }
}
