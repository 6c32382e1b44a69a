/*
 * Extends the base model request listener for thermostat list requests: a reply with a valid token
 * first gets a debug log line, and the base class then handles the response exactly as it would
 * without this subclass.
 */
package com.lorvirio.alarmmobile.model.thermostat.client

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse

/**
 * Hands a thermostat list reply to the model delegates, logging which screen
 * ([loggingContextDescriptor]) asked for it.
 */
class ThermostatsListRequestListener(
    requestObject: BaseTokenRequest<GetThermostatsListResponse>,
    alarmApplicationContext: ModelRequestListenerDelegate,
    private val loggingContextDescriptor: String
) : BaseModelRequestListener<GetThermostatsListResponse>(requestObject, alarmApplicationContext) {

    override fun notifyTokenValid(response: GetThermostatsListResponse) {
        // The log comes before the super call, so the line appears before the base class acts on
        // the response.
        BaseLogger.d("$loggingContextDescriptor: thermostat list received")
        super.notifyTokenValid(response)
    }
}
