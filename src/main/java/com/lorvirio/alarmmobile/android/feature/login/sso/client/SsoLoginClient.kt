/*
 * Looks up where a username signs in and reports the result to SsoFlowManager. Each call builds a
 * new GetSsoRedirectUrlRequest, attaches a listener and queues the request on the shared
 * processor. A valid-token reply goes to onLoginWithSsoResponse. Unexpected error, session expiry,
 * missing permissions and server error all go to the same onLoginWithSsoResponseFailed. The client
 * keeps no state of its own.
 */
package com.lorvirio.alarmmobile.android.feature.login.sso.client

import com.lorvirio.alarmmobile.android.feature.login.sso.SsoFlowManager
import com.lorvirio.alarmmobile.android.feature.login.sso.webservice.GetSsoRedirectUrlRequest
import com.lorvirio.alarmmobile.android.feature.login.sso.webservice.GetSsoRedirectUrlResponse
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseTokenRequestListener

/**
 * Sends the SSO requests of the login screen and hands their outcome to the flow.
 */
class SsoLoginClient(
    private val ssoFlowManager: SsoFlowManager,
    private val requestProcessor: IRequestProcessor
) {

    fun doGetSsoRedirectUrlRequest(username: String) {
        val request = GetSsoRedirectUrlRequest(username)
        // The listener is set before the request is queued, so it is in place when the reply is
        // handled; it is built for this one request object.
        request.listener = object : BaseTokenRequestListener<GetSsoRedirectUrlResponse>(AppInstanceHolder().appInstance, request) {
            override fun notifyTokenValid(successResponse: GetSsoRedirectUrlResponse) {
                ssoFlowManager.onLoginWithSsoResponse(successResponse)
            }

            // The thrown exception is dropped; the flow learns only that the lookup failed.
            override fun notifyUnexpectedError(exception: Throwable?) {
                ssoFlowManager.onLoginWithSsoResponseFailed()
            }

            override fun notifySessionExpired() {
                ssoFlowManager.onLoginWithSsoResponseFailed()
            }

            override fun notifyInsufficientPermissions() {
                ssoFlowManager.onLoginWithSsoResponseFailed()
            }

            override fun notifyServerError() {
                ssoFlowManager.onLoginWithSsoResponseFailed()
            }
        }
        requestProcessor.queueRequest(request)
    }
}
