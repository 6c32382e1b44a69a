/*
 * Receives the outcome of a micro API request and turns it into app-wide notifications through the
 * network interface. A failure is routed by HTTP client error code to a token refresh, a
 * permissions path or a general error path, and a success goes to the model delegates. Each of
 * these paths ends with doRequestFinished, which subclasses override to add their own completion.
 * Every notification carries a Bundle that names the request class, plus any extras.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.listener

import android.os.Bundle
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener
import com.lorvirio.alarmmobile.model.feature.microapi.client.MicroApiJwtRefreshDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

open class BaseMicroApiRequestListener<T : BaseMicroApiResponse>(
    protected val request: MicroApiRequest<T>,
    protected val appNetworkInterface: AppNetworkInterface,
    private val requestProcessor: IRequestProcessor = RequestProcessor(),
    private val microApiJwtRefreshDelegate: MicroApiJwtRefreshDelegate<T> =
        MicroApiJwtRefreshDelegate(
            request,
            appNetworkInterface,
            requestProcessor
        ),
    private val extras: Bundle? = null
) :
    RequestListener<T> {

    /**
     * Only HttpException.ClientException is inspected. Code 401 goes to the refresh delegate and
     * 403 to the permissions path. Any other code, a null code or a throwable that is not a client
     * exception goes to handleUnexpectedError.
     */
    override fun notifyHttpRequestFailed(throwable: Throwable) {
        val clientException = throwable as? HttpException.ClientException
        when {
            clientException?.errorCode?.needsTokenRefresh() == true -> {
                // handleUnexpectedError is passed as a bound reference, so a subclass override of
                // it also receives the delegate's failure callback.
                microApiJwtRefreshDelegate.handleTokenRefresh(
                    throwable, UiThreadHandler(), ::handleUnexpectedError
                )
            }

            clientException?.errorCode?.hasInsufficientPermissions() == true -> {
                handleInsufficientPermissions()
            }

            else -> {
                handleUnexpectedError(throwable)
            }
        }
    }

    private fun Int.hasInsufficientPermissions() = this == 403

    private fun Int.needsTokenRefresh() = this == 401

    open protected fun handleInsufficientPermissions() {
        BaseLogger.w("User has insufficient permissions to access micro api for ${request::class.java.canonicalName}")
        appNetworkInterface.notifyInsufficientPermissions()
        appNetworkInterface.clearSession(false)
        doRequestFinished()
    }

    open protected fun handleUnexpectedError(throwable: Throwable) {
        BaseLogger.d("Unexpected error for MicroApiRequest=${request::class.java.canonicalName}")
        appNetworkInterface.notifyUnexpectedError(
            request,
            if (throwable is HttpException) throwable else null
        )
        doRequestFinished()
    }

    override fun notifyOutageReported(message: String?) {}

    override fun notifyHttpRequestComplete(response: T) {
        BaseLogger.d("Successfully completed MicroApiRequest=${request::class.java.canonicalName}")
        appNetworkInterface.notifyModelDelegates(response, requestClass)
        doRequestFinished()
    }

    protected open fun doRequestFinished() {
        appNetworkInterface.doRequestFinished(requestClass)
    }

    /**
     * Built once at construction from the constructor parameters. The extras are copied after the
     * REQUEST_CLASS entry, so an extras key with the same name replaces it.
     */
    private val requestClass = with(Bundle()) {
        putString("REQUEST_CLASS", request.javaClass.canonicalName)
        extras?.let { putAll(it) }
        this
    }
}
