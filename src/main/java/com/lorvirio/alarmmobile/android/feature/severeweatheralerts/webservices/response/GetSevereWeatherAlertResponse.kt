package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The severe weather alert card's alert, as the dashboard reply carries it.
 */
class GetSevereWeatherAlertResponse(dashboardResponse: GetDashboardResponse) : BaseMwsResponse() {

    init {
        tokenStatus = dashboardResponse.tokenStatus
    }
}
