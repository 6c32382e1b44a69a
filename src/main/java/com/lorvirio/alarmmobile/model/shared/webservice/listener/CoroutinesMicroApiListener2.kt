/*
 * Bridges a micro API request to a suspended coroutine that receives a CoroutineResponse. That is
 * either a Success holding the response or an Error holding a cause and an optional default
 * handler. It keeps the base listener's status-code routing and token refresh but replaces the
 * general error path. When the device is online, the caller, not this listener, then decides
 * whether the app-wide error notice runs. No extras are passed, so notifications carry only the
 * request class.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.listener

import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.microapi.client.MicroApiJwtRefreshDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.error.InsufficientPermissionsException
import com.lorvirio.alarmmobile.model.shared.webservice.error.RetryDeniedException
import com.lorvirio.alarmmobile.model.shared.webservice.error.UnexpectedErrorException
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CoroutinesMicroApiListener2<R : BaseMicroApiResponse>(
    private val continuation: CancellableContinuation<in CoroutineResponse<R>>,
    request: MicroApiRequest<R>,
    networkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor = RequestProcessor(),
    microApiJwtRefreshDelegate: MicroApiJwtRefreshDelegate<R> = MicroApiJwtRefreshDelegate(
        request,
        networkInterface,
        requestProcessor
    )
) :
    BaseMicroApiRequestListener<R>(
        request,
        networkInterface,
        requestProcessor,
        microApiJwtRefreshDelegate
    ) {
    /**
     * The response is cached before the caller is resumed, and the request is marked finished
     * last.
     */
    override fun notifyHttpRequestComplete(response: R) {
        BaseLogger.d("Successfully completed MicroApiRequest=${request::class.java.canonicalName}")
        appNetworkInterface.cacheResponse(response)
        resume(CoroutineResponse.Success(response))
        doRequestFinished()
    }

    /**
     * The base class logs, sends the notice, clears the session and finishes the request. Only
     * then is the caller resumed with an InsufficientPermissionsException that has no default
     * handler.
     */
    override fun handleInsufficientPermissions() {
        super.handleInsufficientPermissions()
        resume(CoroutineResponse.Error(InsufficientPermissionsException(), null))
    }

    override fun handleUnexpectedError(throwable: Throwable) {
        BaseLogger.d("Unexpected error for MicroApiRequest=${request::class.java.canonicalName}")
        // This replaces the base handling entirely. A RetryDeniedException is handed back
        // unchanged, with no notice and no finish call. When the device is online and the request
        // is not flagged as having no connection, the caller gets an UnexpectedErrorException that
        // wraps the throwable. Otherwise the notice is sent and the request is finished right
        // here.
        when {
            throwable is RetryDeniedException -> {
                resume(CoroutineResponse.Error(throwable, null))
            }

            appNetworkInterface.isConnectedToNetwork() && !request.hasNoConnection() -> {
                resume(
                    CoroutineResponse.Error(
                        cause = UnexpectedErrorException(throwable),
                        defaultHandler = {
                            appNetworkInterface.notifyUnexpectedError(
                                request,
                                if (throwable is HttpException) throwable else null
                            )
                            doRequestFinished()
                        }
                    )
                )
            }

            else -> {
                // This is the same notice as in the base class, with a non-HTTP throwable reported
                // as null.
                appNetworkInterface.notifyUnexpectedError(
                    request,
                    if (throwable is HttpException) throwable else null
                )
                doRequestFinished()
            }
        }
    }

    private fun resume(response: CoroutineResponse<R>) {
        continuation.resume(response)
    }
}
