/*
 * A deprecated listener that bridges a micro API request to a suspended coroutine. On success it
 * caches the raw response and then resumes the coroutine with it.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.listener

import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

@Deprecated("Use CoroutinesMicroApiListener2")
class CoroutinesMicroApiListener<R : BaseMicroApiResponse>(
    request: MicroApiRequest<R>,
    networkInterface: AppNetworkInterface,
    private val continuation: CancellableContinuation<in R>
) :
    BaseMicroApiRequestListener<R>(request, networkInterface) {
    override fun notifyHttpRequestComplete(response: R) {
        appNetworkInterface.cacheResponse(response)
        continuation.resume(response)
        doRequestFinished()
    }

    /**
     * Cancelling only affects a continuation that has not yet been resumed. After a success it
     * does nothing. On the inherited error paths, when the device is online and the request is not
     * flagged as having no connection, it ends the waiting caller with cancellation.
     */
    override fun doRequestFinished() {
        super.doRequestFinished()
        if (appNetworkInterface.isConnectedToNetwork() && !request.hasNoConnection()) {
            continuation.cancel()
        }
    }
}
