/*
 * Handles the result of a buzz-open reader call. A failed response carrying a non-blank error
 * message goes to the optional error callback and ends handling. Any other response starts polling
 * for the device through a new AlarmUberPollingManager, keyed by deviceId, customerId and
 * comingFrom.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener

import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.ResponseErrorCallback
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

/**
 * Request listener for [BuzzOpenReaderRequest].
 * Manages the response from the buzzOpen web service.
 * When the query is successful the polling is started, otherwise the error message is passed to the error callback.
 */
class BuzzOpenRequestListener(
    request: BuzzOpenReaderRequest,
    modelRequestListenerDelegate: ModelRequestListenerDelegate,
    private var deviceId: Int,
    private var comingFrom: String?,
    private val responseErrorCallback: ResponseErrorCallback? = null
) : BaseModelRequestListener<BuzzOpenReaderResponse>(
    request, modelRequestListenerDelegate
) {

    override fun notifyTokenValid(response: BuzzOpenReaderResponse) {
        // A failure with a null or blank message falls through and still starts polling, as does a
        // success whatever its message.
        response.errorMessage
            ?.takeIf { !response.isSuccess && it.isNotBlank() }
            ?.let { message ->
                responseErrorCallback?.handleResponseErrorMessage(message)
                // Because let is inline, this return leaves notifyTokenValid itself, so polling is
                // skipped even when no error callback was supplied.
                return
            }

        AlarmUberPollingManager().startPollingBuzzOpenReaders(
            deviceId,
            customerId,
            comingFrom
        )
    }

    override fun doRequestFinished() {}
}
