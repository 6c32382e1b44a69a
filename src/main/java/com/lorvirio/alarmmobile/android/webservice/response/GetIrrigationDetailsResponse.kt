package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The irrigation card's controllers, as the irrigation requests or the dashboard reply carry them.
 */
class GetIrrigationDetailsResponse() : BaseMwsResponse() {

    constructor(dashboardResponse: GetDashboardResponse) : this() {
        tokenStatus = dashboardResponse.tokenStatus
    }
}
