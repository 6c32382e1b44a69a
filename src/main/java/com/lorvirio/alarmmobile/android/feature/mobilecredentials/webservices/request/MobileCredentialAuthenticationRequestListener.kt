/*
 * Turns request callbacks into presenter calls posted to the main looper, so the presenter and its
 * view are touched on the main thread whichever thread reports the result.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.request

import android.os.Handler
import android.os.Looper
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.MobileCredentialAuthenticationResponse
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

/**
 * Hands the outcome of setting up the badge to the presenter, on the main thread.
 */
class MobileCredentialAuthenticationRequestListener(
    private val presenter: MobileCredentialsPresenter
) : RequestListener<MobileCredentialAuthenticationResponse> {

    /**
     * Bound to the main looper when the listener is constructed.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun notifyHttpRequestComplete(response: MobileCredentialAuthenticationResponse) {
        handler.post { presenter.onAuthenticationResponse(response) }
    }

    override fun notifyHttpRequestFailed(throwable: Throwable?) {
        handler.post { presenter.onAuthenticationFailed() }
    }

    /**
     * An outage report is handled like a failed request: the presenter clears its authenticating
     * flag and shows REQUEST_FAILED.
     */
    override fun notifyOutageReported(outageMessage: String?) {
        handler.post { presenter.onAuthenticationFailed() }
    }
}
