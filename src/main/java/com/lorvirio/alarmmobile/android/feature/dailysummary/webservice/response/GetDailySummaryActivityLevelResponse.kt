package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The daily summary card's activity level, as the dashboard reply carries it.
 */
class GetDailySummaryActivityLevelResponse(dashboardResponse: GetDashboardResponse) : BaseMwsResponse() {

    init {
        tokenStatus = dashboardResponse.tokenStatus
    }
}
