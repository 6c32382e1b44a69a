package com.lorvirio.alarmmobile.android.feature.businesshour.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The business hours card's event history, as the dashboard reply carries it.
 */
class GetBusinessHourEventHistoryResponse(dashboardResponse: GetDashboardResponse) : BaseMwsResponse() {

    init {
        tokenStatus = dashboardResponse.tokenStatus
    }
}
