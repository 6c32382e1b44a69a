package com.lorvirio.alarmmobile.model.shared.webservice

import android.os.Handler
import android.os.Looper
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManagerHolder
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.thread
import kotlin.concurrent.withLock

/**
 * The app's request queue. Every `RequestProcessor()` is a view of one shared queue and session
 * token.
 *
 * [WORKERS] threads take requests in queue order and send them with [httpClient] to the URL the
 * request builds from its BuildConfigHelper's base URL. A reply is parsed by the request; a valid
 * one (token status 0 for token requests, not an off-site reply) goes through [responseProcessor]
 * (response processors and the cache) before the listener hears of it on the main thread. A server
 * that cannot be reached flags the request as having no connection; an error status becomes an
 * [HttpException] (503 also reports an outage).
 */
class RequestProcessor : IRequestProcessor {

    override var sessionToken: String?
        get() = Queue.sessionToken
        set(value) {
            Queue.sessionToken = value
        }

    override fun queueRequest(request: BaseRequest<*>) {
        Queue.add(request, first = false)
    }

    override fun queueRequestAsFirst(request: BaseRequest<*>) {
        Queue.add(request, first = true)
    }

    override fun pauseQueue() {
        Queue.setPaused(true)
    }

    override fun restoreQueue() {
        Queue.setPaused(false)
    }

    override fun clearQueue() {
        Queue.clear()
    }

    companion object {
        private const val WORKERS = 4

        /** The client every request (and the socket) uses; the app may set its own at start. */
        @JvmStatic
        @Volatile
        var httpClient: OkHttpClient = OkHttpClient()

        /**
         * Runs on the request thread for each valid response before its listener is called. By
         * default it caches the response in the app's ModelManager; the app may set its response
         * processors instead (ResponseProcessorHelper, which caches too).
         */
        @JvmStatic
        @Volatile
        var responseProcessor: ((BaseResponse) -> Unit)? = { response ->
            if (response.shouldCacheResponse()) ModelManagerHolder.getModelManager().cacheResponse(response)
        }

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @Suppress("UNCHECKED_CAST")
        private fun send(request: BaseRequest<*>) = send(request as BaseRequest<Any?>, RequestProcessor())

        private fun <T> send(request: BaseRequest<T>, processor: IRequestProcessor) {
            request.setNoConnection(false)
            val listener = request.listener
            val token = processor.sessionToken
            if (request is TokenRequest && token != null) {
                request.setSessionToken(token)
            }
            try {
                val httpRequest = request.createHttpRequest(request.getRequestUrl(request.buildConfigHelper.baseUrl))
                    ?: throw IOException("No HTTP request for $request")
                val httpResponse: Response = try {
                    httpClient.newCall(httpRequest).execute()
                } catch (e: IOException) {
                    BaseLogger.w("No connection for $request: $e")
                    request.setNoConnection(true)
                    post { listener?.notifyHttpRequestFailed(e) }
                    return
                }
                httpResponse.use {
                    if (!httpResponse.isSuccessful) {
                        val message = httpResponse.body?.string()
                        if (httpResponse.code == 503) post { listener?.notifyOutageReported(message) }
                        throw HttpException.fromStatus(httpResponse.code, message)
                    }
                    val response = request.doExtractResponse(httpResponse) ?: throw IOException("Empty reply for $request")
                    if (response is BaseResponse && response.shouldProcessResponse() &&
                        (response !is BaseMwsResponse || response.tokenStatus == 0) && !request.shouldCheckOffSite(response)
                    ) {
                        responseProcessor?.invoke(response)
                    }
                    post { listener?.notifyHttpRequestComplete(response) }
                }
            } catch (e: Exception) {
                BaseLogger.w("Request $request failed: $e")
                post { listener?.notifyHttpRequestFailed(e) }
            }
        }

        private fun post(action: () -> Unit) {
            mainHandler.post(action)
        }
    }

    private object Queue {
        private val lock = ReentrantLock()
        private val changed = lock.newCondition()
        private val requests = ArrayDeque<BaseRequest<*>>()
        private var paused = false

        @Volatile
        var sessionToken: String? = null

        init {
            repeat(WORKERS) { index ->
                thread(isDaemon = true, name = "RequestProcessor-$index") {
                    while (true) {
                        send(take())
                    }
                }
            }
        }

        /**
         * A request object waits in the queue once: queued again while it waits, it keeps its place (or moves to the
         * front, queued as first), as a poll that queues its own request again on each reply expects (FrameRequester).
         */
        fun add(request: BaseRequest<*>, first: Boolean) = lock.withLock {
            if (requests.any { it === request }) {
                if (!first) return@withLock
                requests.removeAll { it === request }
            }
            if (first) requests.addFirst(request) else requests.addLast(request)
            changed.signalAll()
        }

        fun setPaused(paused: Boolean) = lock.withLock {
            this.paused = paused
            if (!paused) requests.forEach { it.restore() }
            changed.signalAll()
        }

        fun clear() = lock.withLock {
            requests.clear()
        }

        /** The first request not held back; micro-API requests wait while the queue is paused. */
        private fun take(): BaseRequest<*> {
            lock.withLock {
                while (true) {
                    for (request in requests) {
                        if (paused && request is MicroApiRequest<*>) request.defer()
                        if (!request.isDeferred) {
                            requests.remove(request)
                            return request
                        }
                    }
                    changed.await()
                }
            }
        }
    }

}
