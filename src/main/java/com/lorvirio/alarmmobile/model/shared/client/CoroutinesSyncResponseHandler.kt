/*
 * Bridges the callback-based request processor to suspend functions. Each method installs a
 * listener that holds the coroutine's continuation, queues the request, and suspends until that
 * listener resumes it. Two methods serve token requests with BaseMwsResponse replies, and two
 * serve micro API requests.
 */
package com.lorvirio.alarmmobile.model.shared.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.CoroutinesMicroApiListener
import com.lorvirio.alarmmobile.model.shared.webservice.listener.CoroutinesMicroApiListener2
import com.lorvirio.alarmmobile.model.shared.webservice.listener.CoroutinesResponseListener
import com.lorvirio.alarmmobile.model.shared.webservice.listener.CoroutinesResponseListener2
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sends a request and suspends until its listener answers. The plain forms return the response
 * (the coroutine is cancelled when the request ends without one); the OrError forms return a
 * [CoroutineResponse] that carries errors as values.
 */
open class CoroutinesSyncResponseHandler(
    private val appNetworkInterface: AppNetworkInterface,
    private val requestProcessor: IRequestProcessor
) {

    @Suppress("DEPRECATION")
    suspend fun <T : BaseMwsResponse> getResponse(request: BaseTokenRequest<T>): T =
        suspendCancellableCoroutine { continuation ->
            request.listener = CoroutinesResponseListener(request, appNetworkInterface, continuation)
            // The request is queued only after the listener is set, so the listener is in place
            // before the processor can answer. Setting it replaces any listener the caller had put
            // on the request.
            requestProcessor.queueRequest(request)
        }

    suspend fun <T : BaseMwsResponse> getResponseOrError(request: BaseTokenRequest<T>): CoroutineResponse<T> =
        suspendCancellableCoroutine { continuation ->
            request.listener = CoroutinesResponseListener2(request, appNetworkInterface, continuation)
            // Same order as getResponse; here the listener gets a continuation typed for
            // CoroutineResponse<T>.
            requestProcessor.queueRequest(request)
        }

    /**
     * The micro API counterpart of getResponse, taking a MicroApiRequest.
     */
    @Suppress("DEPRECATION")
    suspend fun <T : BaseMicroApiResponse> getMicroApiResponse(request: MicroApiRequest<T>): T =
        suspendCancellableCoroutine { continuation ->
            request.listener = CoroutinesMicroApiListener(request, appNetworkInterface, continuation)
            requestProcessor.queueRequest(request)
        }

    suspend fun <T : BaseMicroApiResponse> getMicroApiResponseOrError(request: MicroApiRequest<T>): CoroutineResponse<T> =
        suspendCancellableCoroutine { continuation ->
            request.listener = CoroutinesMicroApiListener2(continuation, request, appNetworkInterface, requestProcessor)
            // Unlike the other three listeners, this one also receives the request processor.
            requestProcessor.queueRequest(request)
        }
}
