/*
 * Handles the result of an open or close reader call. A failed response with a non-blank error
 * message is reported to the optional error callback. Independently, any readers the response
 * lists as validated are polled toward desiredState for the given customerId and comingFrom.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener

import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.ResponseErrorCallback
import com.lorvirio.alarmmobile.android.webservice.response.OpenCloseReaderResponse
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

/**
 * Open for subclassing; the polling manager is a constructor parameter so another instance can be
 * supplied in place of the default.
 */
open class OpenCloseReaderRequestListener(
    request: BaseTokenRequest<OpenCloseReaderResponse>,
    modelRequestListenerDelegate: ModelRequestListenerDelegate,
    private val desiredState: Int,
    private val comingFrom: String,
    private val alarmUberPollingManager: AlarmUberPollingManager = AlarmUberPollingManager(),
    private val responseErrorCallback: ResponseErrorCallback? = null
) : BaseModelRequestListener<OpenCloseReaderResponse>(
    request, modelRequestListenerDelegate
) {

    override fun notifyTokenValid(response: OpenCloseReaderResponse) {

        // Unlike the buzz-open listener, reporting the error does not end handling.
        response.errorMessage?.takeIf { !response.isSuccess && it.isNotBlank() }
            ?.let { message ->
                responseErrorCallback?.handleResponseErrorMessage(message)
            }

        // Readers that were validated are polled even if an error message was reported
        if (response.validatedReaderIds.isNotEmpty()) {
            alarmUberPollingManager.startPollingReaders(
                readersIds = response.validatedReaderIds,
                desiredState = desiredState,
                customerId = customerId,
                comingFrom = comingFrom
            )
        }
    }

    override fun doRequestFinished() {}
}
