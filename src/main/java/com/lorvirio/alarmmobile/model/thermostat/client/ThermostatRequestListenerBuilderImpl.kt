/*
 * Creates listeners for the thermostat client by passing its arguments straight to the listener
 * constructors, and it keeps no state of its own. ThermostatClientImpl passes its
 * mAppNetworkInterface as appNi to both methods, so that object also serves as the delegate of the
 * mode listener.
 */
package com.lorvirio.alarmmobile.model.thermostat.client

import com.lorvirio.alarmmobile.model.devicestatus.webservice.listener.GetLatestDeviceStatusV2RequestListener
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

/**
 * Implementation of the [ThermostatRequestListenerBuilder] that builds prewired implementations of the
 * request listeners.
 */
class ThermostatRequestListenerBuilderImpl : ThermostatRequestListenerBuilder {

    override fun buildGetLatestDeviceStatusV2RequestListener(
        request: GetLatestDeviceStatusV2Request,
        appNi: AppNetworkInterface,
        msaManager: IMultiSystemAccessManager,
        locationName: String
    ): GetLatestDeviceStatusV2RequestListener {
        // ThermostatClientImpl passes the thermostats analytics feature name as locationName here.
        return GetLatestDeviceStatusV2RequestListener(request, appNi, msaManager, locationName)
    }

    /**
     * locationName becomes the listener's comingFrom, which the listener hands to the poller along
     * with the thermostat id and desired state once the token is valid.
     */
    override fun buildSetThermostatModeRequestListener(
        request: SetThermostatModeRequest,
        appNi: ModelRequestListenerDelegate,
        thermostatDeviceId: Int,
        desiredState: ThermostatStateItem,
        locationName: String
    ): SetThermostatModeRequestListener {
        return SetThermostatModeRequestListener(request, appNi, thermostatDeviceId, desiredState, locationName)
    }
}
