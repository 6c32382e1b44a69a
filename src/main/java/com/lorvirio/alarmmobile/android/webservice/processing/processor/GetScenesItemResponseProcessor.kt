/*
 * Splits one scenes-items response into per-feature list responses and passes each one through a
 * ResponseProcessorHelper built from the same config. Before that, it reads the cached security
 * system, thermostat and water responses from the model manager and combines them with the new
 * data for those features. The other features are built from the scenes response alone, and audio
 * controllers are built from just the response's controller list.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse

/**
 * Response processor for [GetScenesItemsResponse]
 */
class GetScenesItemResponseProcessor : BaseResponseProcessor<GetScenesItemsResponse> {
    override fun process(response: GetScenesItemsResponse, config: BaseResponseProcessorConfig) {
        // All three cache reads happen before the helper runs, and any of them may be null when
        // nothing of that type is cached. The security and water constructors receive that null as
        // is, while thermostats fall back to defaults.
        val cachedSecuritySystemListResponse = config.modelManager.getCachedResponse(GetSecuritySystemListResponse::class.java)
        val cachedThermostatListResponse = config.modelManager.getCachedResponse(GetThermostatsListResponse::class.java)
        val cachedWaterListResponse = config.modelManager.getCachedResponse(GetWaterListResponse::class.java)
        with(ResponseProcessorHelper(config)) {
            process(GetSecuritySystemListResponse(response, cachedSecuritySystemListResponse))
            // Thermostats take their list and token status from the new response. The remote
            // temperature sensors and the mobile card flag come only from the cached thermostat
            // response, so with no cache they become an empty list and false.
            with(response) {
                process(
                    GetThermostatsListResponse(
                        thermostatsList,
                        cachedThermostatListResponse?.remoteTemperatureSensorsList ?: emptyList(),
                        cachedThermostatListResponse?.showRemoteTempSensorMobileAppCard ?: false,
                        tokenStatus
                    )
                )
            }
            process(GetLocksListResponse(response))
            process(GetGarageDoorsListResponse(response))
            process(GetGatesListResponse(response))
            process(GetWaterListResponse(response, cachedWaterListResponse))
            process(GetReadersListResponse(response))
            process(GetLightsListResponse(response))
            process(GetShadesListResponse(response))
            process(GetAudioControllersResponse(response.audioControllersList))
        }
    }

    /**
     * Actions to perform before the cache happens
     * @param response The response object
     * @param config The response config
     */
    override fun preCacheProcess(response: GetScenesItemsResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }
}
