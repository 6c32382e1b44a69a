/*
 * Refreshes the JWT once when a micro-API request fails, then retries that request.
 * handleTokenRefresh pauses the request queue, registers this listener and an alarm delegate, and
 * sends a micro-API info request through a lazily built JWT client. The listener callbacks then
 * react to that request's outcome. On success the queue is restored and the original request is
 * put at the front. On failure the queue is restored with no retry. With no connection the client
 * is unregistered and the original request is reported as offline. The request's hasRefreshedJwt
 * flag allows only one refresh per request.
 */
package com.lorvirio.alarmmobile.model.feature.microapi.client

import android.os.Bundle
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.GetMicroApiInfoRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.GetMicroApiInfoResponse
import com.lorvirio.alarmmobile.util.thread.MVPHandler

class MicroApiJwtRefreshDelegate<T : BaseMicroApiResponse>(private val request: MicroApiRequest<T>,
                                              private val appNetworkInterface: AppNetworkInterface,
                                              private val requestProcessor: IRequestProcessor,
                                              private val microApiJwtClientProvider: MicroApiJwtClientProvider = MicroApiJwtClientProvider())
    : AlarmClient.AlarmClientListener {

    /**
     * Built on first use with this object as its listener, so the info request's callbacks come
     * back to the methods below.
     */
    private val jwtClient by lazy {
        microApiJwtClientProvider.provideMicroApiJwtClient(appNetworkInterface, requestProcessor, this)
    }

    /**
     * Lazy, so the same instance is added in registerDelegates and removed in unregisterDelegates.
     */
    private val alarmDelegate: AlarmDelegate by lazy {
        MicroApiJwtRefreshAlarmDelegate(this)
    }

    /**
     * The first failure of a request starts a refresh. A failure after a refresh has already been
     * tried tears down the listeners and passes e to errorHandler.
     */
    fun handleTokenRefresh(e: Throwable, mvpHandler: MVPHandler, errorHandler: (Throwable) -> Unit) {
        if (request.hasRefreshedJwt) {
            BaseLogger.d("Request failed even after attempting to refresh the token")

            mvpHandler.post { unregisterDelegates() }

            errorHandler(e)
        } else {
            // Give the JWT another try.
            BaseLogger.d("Begin refreshing JWT")

            // Holds back other queued requests until handleRequestFinished calls restoreQueue, so
            // none go out with the stale token.
            requestProcessor.pauseQueue()

            // Registration comes before the request so that its success or failure reaches this
            // listener.
            mvpHandler.post {
                registerDelegates()
                jwtClient.doGetMicroApiInfoRequest()
            }

            // Set right away rather than inside the posted block. If the retried request fails
            // again, it then takes the first branch instead of looping.
            request.hasRefreshedJwt = true
        }
    }

    /**
     * The listener interface requires these callbacks; refreshing needs none of them.
     */
    override fun <T : BaseResponse> onUberPollingSucceeded(response: T?, bundle: Bundle?) {}

    override fun <T : BaseResponse> onUberPollingTimeout(response: T?, bundle: Bundle?) {}

    override fun onPollingStarted(bundle: Bundle?) {}

    override fun onRequestFinished(bundle: Bundle?) {}

    override fun onRetryDialogConfirmed(tag: String?) {}

    /**
     * Only a GetMicroApiInfoResponse marks the refresh as done; other responses are ignored.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        if (response is GetMicroApiInfoResponse) {
            BaseLogger.d("JWT refresh complete, restoring queue and retrying request")

            handleRequestFinished()

            // If this request succeeded, we now have a good JWT. Requeue the original request we were trying to send.
            requestProcessor.queueRequestAsFirst(request)
        }
    }

    /**
     * The parameter shadows the request field. Only the info request's failure counts, and it ends
     * the refresh without retrying the original.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(request: T?, exception: HttpException?) {
        when (request) {
            is GetMicroApiInfoRequest -> {
                BaseLogger.d("GetMicroApiInfoRequest failed")

                // Failing is as bad as succeeding.  We only want to send the request once.
                handleRequestFinished()
            }
        }
    }

    /**
     * this.request is the original micro-API request, not the info request that found no
     * connection.
     */
    override fun <T : BaseRequest<*>> onNoConnection(request: T?) {
        when (request) {
            is GetMicroApiInfoRequest -> {
                jwtClient.unregisterFromDelegates()
                appNetworkInterface.notifyNoConnection(this.request)
            }
        }
    }

    private fun registerDelegates() {
        AlarmDelegatesManager.addAlarmDelegate(alarmDelegate)
        jwtClient.registerAsDelegate()
    }

    private fun unregisterDelegates() {
        AlarmDelegatesManager.removeAlarmDelegate(alarmDelegate)
        jwtClient.unregisterFromDelegates()
    }

    /**
     * Shared end of a refresh: it drops both registrations and lets the paused queue run again.
     */
    internal fun handleRequestFinished() {
        unregisterDelegates()

        requestProcessor.restoreQueue()
    }
}
