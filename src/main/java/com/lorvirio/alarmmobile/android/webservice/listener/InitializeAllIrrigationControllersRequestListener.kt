/*
 * Logs that the irrigation details came back, tagged with the location the reload was asked from,
 * and then hands the reply to the base listener's handling unchanged.
 */
package com.lorvirio.alarmmobile.android.webservice.listener

import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Hands the reloaded irrigation details to the model delegates, logging where
 * ([viewMetricLocation]) the reload was asked from.
 */
class InitializeAllIrrigationControllersRequestListener(
    request: BaseTokenRequest<GetIrrigationDetailsResponse>,
    delegate: ModelRequestListenerDelegate,
    private val viewMetricLocation: String
) : BaseModelRequestListener<GetIrrigationDetailsResponse>(request, delegate) {

    override fun notifyTokenValid(response: GetIrrigationDetailsResponse) {
        // The line reports only that the reply arrived; nothing from the response is logged, not
        // even whether it succeeded.
        BaseLogger.d("$viewMetricLocation: irrigation controllers reloaded")
        // Runs after the log call, so the entry is written first.
        super.notifyTokenValid(response)
    }
}
