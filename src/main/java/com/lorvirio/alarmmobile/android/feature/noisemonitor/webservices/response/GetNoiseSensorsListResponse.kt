package com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The noise sensors card's sensors, as the dashboard reply carries them.
 */
class GetNoiseSensorsListResponse(dashboardResponse: GetDashboardResponse) : BaseMwsResponse() {

    init {
        tokenStatus = dashboardResponse.tokenStatus
    }
}
