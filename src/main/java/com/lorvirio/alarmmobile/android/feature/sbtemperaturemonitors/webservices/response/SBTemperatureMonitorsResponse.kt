package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The business temperature monitors card's monitors, as the dashboard reply carries them.
 */
class SBTemperatureMonitorsResponse(dashboardResponse: GetDashboardResponse) : BaseMwsResponse() {

    init {
        tokenStatus = dashboardResponse.tokenStatus
    }
}
