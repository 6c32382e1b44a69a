package com.lorvirio.alarmmobile.android.feature.auth.login.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.delegate.RequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseTokenRequestListener

/**
 * Hands the outcome of a login to the login screen. The session and the systems a successful
 * login returns are already stored when [Callback.onLoginSucceeded] runs.
 */
class LoginRequestListener(
    private val callback: Callback,
    requestListenerDelegate: RequestListenerDelegate,
    request: LoginRequest
) : BaseTokenRequestListener<LoginResponse>(requestListenerDelegate, request) {

    interface Callback {
        fun onLoginSucceeded(response: LoginResponse)

        /**
         * The login was refused (with the server's reason, when it gave one) or did not get
         * through.
         */
        fun onLoginFailed(errorMessage: String?)
    }

    override fun notifyTokenValid(successResponse: LoginResponse) {
        if (successResponse.isLoginSuccessful()) {
            callback.onLoginSucceeded(successResponse)
        } else {
            callback.onLoginFailed(successResponse.errorMessage)
        }
    }

    override fun notifySessionExpired() {
        callback.onLoginFailed(null)
    }

    override fun notifyInsufficientPermissions() {
        callback.onLoginFailed(null)
    }

    override fun notifyServerError() {
        callback.onLoginFailed(null)
    }

    override fun notifyVersionTooOld(downloadUrl: String?) {
        super.notifyVersionTooOld(downloadUrl)
        callback.onLoginFailed(null)
    }

    override fun notifyUnexpectedError(exception: Throwable?) {
        callback.onLoginFailed(null)
    }
}
