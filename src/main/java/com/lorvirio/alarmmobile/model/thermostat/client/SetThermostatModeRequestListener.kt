/*
 * Handles the reply to a SetThermostatModeRequest: once the base listener reports a valid token,
 * it starts polling the thermostat, handing the poller the thermostat id, desired state and
 * comingFrom string captured at construction. Finishing the request adds nothing beyond the base
 * listener.
 */
package com.lorvirio.alarmmobile.model.thermostat.client

import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.SetThermostatModeResponse
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

class SetThermostatModeRequestListener(
    request: SetThermostatModeRequest,
    modelRequestListenerDelegate: ModelRequestListenerDelegate,
    private val thermostatId: Int,
    private val desiredState: ThermostatStateItem,
    private val comingFrom: String
) : BaseModelRequestListener<SetThermostatModeResponse>(request, modelRequestListenerDelegate) {

    override fun doRequestFinished() {
        // Intentionally empty.
    }

    /**
     * A new AlarmUberPollingManager is created for each valid reply; customerId is inherited from
     * the base listener, not taken from this constructor.
     */
    override fun notifyTokenValid(response: SetThermostatModeResponse) {
        // Start polling the thermostat until it reaches the desired state.
        AlarmUberPollingManager().startPollingThermostat(thermostatId, desiredState, customerId, comingFrom)
    }
}
