package com.lorvirio.alarmmobile.model.thermostat.client

import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatFanModeRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.ThermostatsListRequest

/**
 * Builds all the requests needed by the thermostat client. All params needed for the requests are
 * either passed in as parameters or use dependencies injected into the builder.
 */
interface ThermostatRequestBuilder {

    /**
     * Builds a GetLatestDeviceStatusV2Request.
     */
    fun buildGetLatestThermostatStatusV2Request(devicesStatusPollingTimeout: Int): GetLatestDeviceStatusV2Request

    /**
     * Builds a SetThermostatModeRequest.
     */
    fun buildSetThermostatModeRequest(
        temperatureMode: Int,
        programmingMode: Int,
        heaterSetBack: Double,
        actualSetBack: Double,
        flag: Boolean
    ): SetThermostatModeRequest

    /**
     * Builds a SetThermostatFanModeRequest.
     */
    fun buildSetThermostatFanModeRequest(fanSetting: Int, desiredFanState: Int): SetThermostatFanModeRequest

    /**
     * Builds a ThermostatsListRequest.
     */
    fun buildThermostatsListRequest(comingFromFeature: Boolean, bypassCache: Boolean): ThermostatsListRequest

    /**
     * The id of the thermostat device the requests are built for.
     */
    val thermostatDeviceId: Int
}
