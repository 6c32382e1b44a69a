package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The event message card's message, as the dashboard reply carries it: its id, null when there is none.
 */
class EventMessageIdResponse(dashboardResponse: GetDashboardResponse) : BaseMwsResponse(), DashboardCardResponse {

    val eventMessageId: Int? = dashboardResponse.eventMessageId

    init {
        tokenStatus = dashboardResponse.tokenStatus
    }

    override fun hasDashboardCardData(): Boolean = eventMessageId != null
}
