package com.lorvirio.alarmmobile.model.shared.webservice.listener

import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Caches a valid response and resumes the continuation with it. Cancels the continuation when the
 * request finishes while connected to the network.
 *
 * @param R The type of response received
 */
@Deprecated("")
class CoroutinesResponseListener<R : BaseMwsResponse>(request: BaseTokenRequest<R>,
                                                      appNetworkInterface: AppNetworkInterface,
                                                      continuation: CancellableContinuation<R>) : BaseModelRequestListener<R>(request, appNetworkInterface) {
    private val continuation: CancellableContinuation<R> // A continuation is the end cancel logic
    private val request: BaseTokenRequest<R>
    private val appNetworkInterface: AppNetworkInterface

    /**
     * Handle a successful response
     *
     * @param response Response received
     */
    override fun notifyTokenValid(response: R) {
        // Cached before resuming, so the cache already holds this response when the suspended
        // caller continues.
        appNetworkInterface.cacheResponse(response)
        continuation.resume(response)
    }

    override fun doRequestFinished() {
        super.doRequestFinished()

        // Cancelling a continuation that notifyTokenValid already resumed has no effect. While
        // offline, or when the request is flagged as having no connection, the continuation is
        // left suspended here.
        if (appNetworkInterface.isConnectedToNetwork() && !request.hasNoConnection()) {
            continuation.cancel()
        }
    }

    init {
        this.continuation = continuation
        this.request = request
        this.appNetworkInterface = appNetworkInterface
    }
}
