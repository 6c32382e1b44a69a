package com.lorvirio.alarmmobile.model.thermostat.client

import com.lorvirio.alarmmobile.model.devicestatus.webservice.listener.GetLatestDeviceStatusV2RequestListener
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

/**
 * Builds any needed instances of request listeners for the thermostat client.
 */
interface ThermostatRequestListenerBuilder {

    /**
     * Builds an instance of the [GetLatestDeviceStatusV2RequestListener].
     */
    fun buildGetLatestDeviceStatusV2RequestListener(
        request: GetLatestDeviceStatusV2Request,
        appNi: AppNetworkInterface,
        msaManager: IMultiSystemAccessManager,
        locationName: String
    ) : GetLatestDeviceStatusV2RequestListener

    /**
     * Builds an instance of the [SetThermostatModeRequestListener].
     */
    fun buildSetThermostatModeRequestListener(
        request: SetThermostatModeRequest,
        appNi: ModelRequestListenerDelegate,
        thermostatDeviceId: Int,
        desiredState: ThermostatStateItem,
        locationName: String
    ) : SetThermostatModeRequestListener
}
