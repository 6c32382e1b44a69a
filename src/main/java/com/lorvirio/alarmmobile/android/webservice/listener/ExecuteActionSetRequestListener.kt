/*
 * Logs the outcome of a scene run, tagged with the location the run was started from, and then
 * passes the reply on to the base listener's handling unchanged.
 */
package com.lorvirio.alarmmobile.android.webservice.listener

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

/**
 * Hands a scene run's reply to the model delegates, logging where ([viewMetricLocation]) it was
 * run from.
 */
class ExecuteActionSetRequestListener(
    request: BaseTokenRequest<BaseCommandResponse>,
    delegate: ModelRequestListenerDelegate,
    private val viewMetricLocation: String
) : BaseModelRequestListener<BaseCommandResponse>(request, delegate) {

    override fun notifyTokenValid(response: BaseCommandResponse) {
        // The logged flag is taken straight from the reply, so a rejected run is logged here just
        // like an accepted one.
        BaseLogger.d("$viewMetricLocation: scene run, success ${response.isSuccess}")
        // Called only after logging, so the log line comes before whatever the base listener does
        // with the response.
        super.notifyTokenValid(response)
    }
}
