/*
 * Splits one widget-items response into per-feature list responses and hands each to a
 * ResponseProcessorHelper built from the same config. The order is security, locks, garage doors,
 * gates, action sets, readers, lights, then thermostats. Security data is combined with both the
 * cached security system and the cached sensor status responses, and thermostats with the cached
 * thermostat response. The rest use the widget response alone.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse

/**
 * Response processor for [GetWidgetItemsResponse]
 */
class GetWidgetItemsResponseProcessor : BaseResponseProcessor<GetWidgetItemsResponse> {
    override fun process(response: GetWidgetItemsResponse, config: BaseResponseProcessorConfig) {
        val cachedSecuritySystemListResponse = config.modelManager.getCachedResponse(GetSecuritySystemListResponse::class.java)
        val cachedSensorStatusItemListResponse = config.modelManager.getCachedResponse(GetSensorStatusItemListResponse::class.java)
        // Each cached lookup may return null when nothing of that type is cached yet; the security
        // constructor gets both possibly null values directly.
        val cachedThermostatListResponse = config.modelManager.getCachedResponse(GetThermostatsListResponse::class.java)
        with(ResponseProcessorHelper(config)) {
            process(GetSecuritySystemListResponse(response, cachedSecuritySystemListResponse, cachedSensorStatusItemListResponse))
            process(GetLocksListResponse(response))
            process(GetGarageDoorsListResponse(response))
            process(GetGatesListResponse(response))
            process(GetActionSetsResponse(response))
            process(GetReadersListResponse(response))
            process(GetLightsListResponse(response))
            // Only the thermostat list and token status come from the widget response. With no
            // cached thermostat response, the remote sensor list becomes empty and the card flag
            // false.
            process(
                GetThermostatsListResponse(
                    response.thermostatList,
                    cachedThermostatListResponse?.remoteTemperatureSensorsList ?: emptyList(),
                    cachedThermostatListResponse?.showRemoteTempSensorMobileAppCard ?: false,
                    response.tokenStatus
                )
            )
        }
    }

    /**
     * Actions to perform before the cache happens
     * @param response The response object
     * @param config The response config
     */
    override fun preCacheProcess(response: GetWidgetItemsResponse, config: BaseResponseProcessorConfig) {
        // Adds nothing beyond the base pre-cache step.
        super.preCacheProcess(response, config)
    }
}
