package com.lorvirio.alarmmobile.android.feature.wellness.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The wellness card's behavior summary, as the dashboard reply carries it.
 */
class GetWellnessBehaviorResponse(dashboardResponse: GetDashboardResponse) : BaseMwsResponse() {

    init {
        tokenStatus = dashboardResponse.tokenStatus
    }
}
