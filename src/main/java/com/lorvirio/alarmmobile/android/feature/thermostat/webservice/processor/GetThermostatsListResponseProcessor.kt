package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.processor

import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.processor.BaseResponseProcessor
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse

/**
 * Processes thermostat list response
 */
class GetThermostatsListResponseProcessor : BaseResponseProcessor<GetThermostatsListResponse> {
    override fun preCacheProcess(response: GetThermostatsListResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    /**
     * The remote temperature sensor card flag comes from the cached dashboard response, not from
     * this response.
     */
    override fun process(response: GetThermostatsListResponse, config: BaseResponseProcessorConfig) {
        // accessing the cached response in Model Manager to take feature enabled data into account for a thermostat and the mobile app feature card
        val dashboardResponse: GetDashboardResponse? =
                config.modelManager.getCachedResponse(GetDashboardResponse::class.java)
        if (dashboardResponse != null) {
            response.showRemoteTempSensorMobileAppCard = dashboardResponse.showRemoteTempSensorMobileAppCard()
        } else {
            // With no dashboard response cached yet, the card stays hidden.
            response.showRemoteTempSensorMobileAppCard = false
        }
    }
}
