/*
 * Turns callback-style request outcomes into values for a suspended coroutine. Each notify
 * override wraps the outcome in a CoroutineResponse and resumes the stored continuation through
 * the private resume helper. A valid response is cached before it is delivered as Success.
 * Failures become Error values that carry a typed exception. Version, permission and session
 * outcomes run the base listener's handling first and attach no lambda.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.listener

import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.error.InsufficientPermissionsException
import com.lorvirio.alarmmobile.model.shared.webservice.error.RequestException
import com.lorvirio.alarmmobile.model.shared.webservice.error.RetryDeniedException
import com.lorvirio.alarmmobile.model.shared.webservice.error.ServerErrorException
import com.lorvirio.alarmmobile.model.shared.webservice.error.SessionExpiredException
import com.lorvirio.alarmmobile.model.shared.webservice.error.UnexpectedErrorException
import com.lorvirio.alarmmobile.model.shared.webservice.error.VersionTooOldException
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CoroutinesResponseListener2<R : BaseMwsResponse> : BaseModelRequestListener<R> {
    private val continuation: CancellableContinuation<CoroutineResponse<R>> // A continuation is the end cancel logic
    private val request: BaseTokenRequest<R>
    private val appNetworkInterface: AppNetworkInterface

    constructor(
        request: BaseTokenRequest<R>,
        appNetworkInterface: AppNetworkInterface,
        continuation: CancellableContinuation<CoroutineResponse<R>>
    ) : super(request, appNetworkInterface) {
        this.continuation = continuation
        this.request = request
        this.appNetworkInterface = appNetworkInterface
    }

    override fun notifyTokenValid(response: R) {
        appNetworkInterface.cacheResponse(response)
        resume(CoroutineResponse.Success(response))
    }

    override fun notifyServerError() {
        // The lambda wraps super.notifyServerError(), so the default handling runs only if whoever
        // receives the Error calls it.
        resume(CoroutineResponse.Error<R>(ServerErrorException(), { super.notifyServerError() }))
    }

    override fun notifyUnexpectedError(throwable: Throwable) {
        // A denied retry is reported straight away with no fallback lambda, whatever the
        // connectivity.
        if (throwable is RetryDeniedException) {
            resume(CoroutineResponse.Error(throwable as RequestException, null))
            return
        }
        // The error goes to the coroutine only when the device is connected and the request is not
        // flagged as lacking a connection. Otherwise the base listener handles it at once, and
        // this branch does not resume the continuation.
        if (appNetworkInterface.isConnectedToNetwork() && !request.hasNoConnection()) {
            resume(CoroutineResponse.Error<R>(UnexpectedErrorException(throwable),
                    { super.notifyUnexpectedError(throwable) }))
        } else {
            super.notifyUnexpectedError(throwable)
        }
    }

    override fun notifyVersionTooOld(message: String?) {
        super.notifyVersionTooOld(message)
        resume(CoroutineResponse.Error(VersionTooOldException(), null))
    }

    override fun notifyInsufficientPermissions() {
        super.notifyInsufficientPermissions()
        resume(CoroutineResponse.Error(InsufficientPermissionsException(), null))
    }

    override fun notifySessionExpired() {
        super.notifySessionExpired()
        resume(CoroutineResponse.Error(SessionExpiredException(), null))
    }

    private fun resume(response: CoroutineResponse<R>) {
        continuation.resume(response)
    }
}
