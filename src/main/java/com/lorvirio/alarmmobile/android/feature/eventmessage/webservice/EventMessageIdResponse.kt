package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The event message card's message, as the dashboard reply carries it.
 */
class EventMessageIdResponse(dashboardResponse: GetDashboardResponse) : BaseMwsResponse() {

    init {
        tokenStatus = dashboardResponse.tokenStatus
    }
}
