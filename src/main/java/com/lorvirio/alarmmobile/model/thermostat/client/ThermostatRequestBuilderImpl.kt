/*
 * Builds thermostat requests by combining the customerId and thermostatDeviceId fixed at
 * construction with the arguments of each call, so one builder serves many calls for the same
 * thermostat. thermostatDeviceId defaults to 0 when omitted. The list request ignores it and uses
 * only the customer id.
 */
package com.lorvirio.alarmmobile.model.thermostat.client

import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatFanModeRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.ThermostatsListRequest

/**
 * Implementation of the [ThermostatRequestBuilder] that builds an instance of a request using the
 * customer id and thermostat device id provided to the class's constructor.
 */
class ThermostatRequestBuilderImpl(
    val customerId: Int,
    override val thermostatDeviceId: Int = 0
) : ThermostatRequestBuilder {

    /**
     * The mode values and set-backs follow the two ids in order. ThermostatClientImpl passes its
     * comingFromFeature value as flag.
     */
    override fun buildSetThermostatModeRequest(
        temperatureMode: Int,
        programmingMode: Int,
        heaterSetBack: Double,
        actualSetBack: Double,
        flag: Boolean
    ): SetThermostatModeRequest {
        return SetThermostatModeRequest(
            customerId,
            thermostatDeviceId,
            temperatureMode,
            programmingMode,
            heaterSetBack,
            actualSetBack,
            flag
        )
    }

    /**
     * The fan setting and desired fan state are passed after the two ids, in that order.
     */
    override fun buildSetThermostatFanModeRequest(fanSetting: Int, desiredFanState: Int): SetThermostatFanModeRequest {
        return SetThermostatFanModeRequest(customerId, thermostatDeviceId, fanSetting, desiredFanState)
    }

    override fun buildGetLatestThermostatStatusV2Request(devicesStatusPollingTimeout: Int): GetLatestDeviceStatusV2Request {
        // The status request covers a one-element list that holds only this thermostat's id, with
        // the caller's polling timeout.
        return GetLatestDeviceStatusV2Request(customerId, devicesStatusPollingTimeout, arrayListOf(thermostatDeviceId))
    }

    override fun buildThermostatsListRequest(comingFromFeature: Boolean, bypassCache: Boolean): ThermostatsListRequest {
        return ThermostatsListRequest(customerId, comingFromFeature, bypassCache)
    }
}
