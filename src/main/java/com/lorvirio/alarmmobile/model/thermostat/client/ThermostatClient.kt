package com.lorvirio.alarmmobile.model.thermostat.client

import android.os.Bundle

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatFanModeRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

/**
 * Thermostat requests. The first setThermostatModeRequest overload checks a ThermostatStateItem
 * and builds the request itself. The second one sends a request that is already built. Both log a
 * thermostats feature event and end with a listener that polls toward desiredState. Fan mode
 * changes get a plain listener, so they start no polling.
 */
interface ThermostatClient : AlarmClient {

    /**
     * Sends a request to get the current thermostat status.
     *
     * @param devicesStatusPollingTimeout The polling timeout passed to the status request.
     */
    fun getLatestThermostatStatus(
        requestBuilder: ThermostatRequestBuilder,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        msaManager: IMultiSystemAccessManager,
        devicesStatusPollingTimeout: Int
    )

    /**
     * Sends a request to the thermostat service to get thermostat information.
     */
    fun getThermostatListRequest(
        msaManaager: IMultiSystemAccessManager,
        requestBuilder: ThermostatRequestBuilder,
        metaData: Bundle?,
        featureRequest: Boolean,
        bypassCache: Boolean
    )

    /**
     * Sets thermostat mode, and temperatures, etc..
     */
    fun setThermostatModeRequest(
        requestBuilder: ThermostatRequestBuilder,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        useHeaterSetBack: Boolean,
        desiredState: ThermostatStateItem,
        comingFromFeature: Boolean
    )

    /**
     * Sets thermostat mode, and temperatures, etc..
     */
    fun setThermostatModeRequest(
        request: SetThermostatModeRequest,
        desiredState: ThermostatStateItem,
        thermostatId: Int,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        analyticsLocation: String
    )

    /**
     * Sets the fan mode, and fan setting
     */
    fun setThermostatFanModeRequest(
        request: SetThermostatFanModeRequest,
        desiredState: Int,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        analyticsLocation: AnalyticsLocation
    )
}
