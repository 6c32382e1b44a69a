/*
 * Extends the thermostat client with a set-point preset request and narrows update relevance to
 * the list and preset requests. The preset request uses the customer currently selected in
 * mAppNetworkInterface, gets a plain BaseModelRequestListener and is queued through the inherited
 * request processor.
 */
package com.lorvirio.alarmmobile.model.thermostat.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatSetpointPresetsRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.ThermostatsListRequest

class ThermostatSchedulesClientImpl(
    application: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    shouldReceiveDashboardUpdates: Boolean
) :
    ThermostatClientImpl(application, requestProcessor, listener, shouldReceiveDashboardUpdates),
    ThermostatSchedulesClient {

    //---------------------------------------------------------------------------------------------
    // AlarmClientImpl
    override fun isUpdateRelevant(className: String?): Boolean {
        // Replaces the parent's filter entirely. Mode and fan mode updates are never relevant
        // here, whatever shouldReceiveDashboardUpdates is set to.
        return className == ThermostatsListRequest::class.java.canonicalName ||
            className == SetThermostatSetpointPresetsRequest::class.java.canonicalName
    }

    //---------------------------------------------------------------------------------------------
    // ThermostatSchedulesClient
    override fun setThermostatSetpointPresetsRequest(
        thermostatId: Int,
        presetId: Int,
        coolSetPoint: Double?,
        heatSetPoint: Double?,
        tempSensorIds: String
    ) {
        // Only send the request when both set points are present
        if (coolSetPoint != null && heatSetPoint != null) {
            // Inside the check, both set points smart-cast to Double. If either is null, for
            // example cool 24.0 with heat null, the call does nothing and logs nothing. The
            // customer id comes from the selected customer, not from a builder.
            val request = SetThermostatSetpointPresetsRequest(
                mAppNetworkInterface.selectedCustomerId,
                thermostatId,
                presetId,
                coolSetPoint,
                heatSetPoint,
                tempSensorIds
            )
            request.setListener(BaseModelRequestListener(request, mAppNetworkInterface))
            mRequestProcessor.queueRequest(request)
        }
    }
}
