package com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The standalone panic card's state, as the dashboard reply carries it.
 */
class GetDashboardStandalonePanicResponse(dashboardResponse: GetDashboardResponse) : BaseMwsResponse() {

    init {
        tokenStatus = dashboardResponse.tokenStatus
    }
}
