package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The panics the security card offers, as the dashboard reply carries them.
 */
class PanicItemListResponse(dashboardResponse: GetDashboardResponse) : BaseMwsResponse() {

    val panicItems: List<PanicItem> = dashboardResponse.panicItems

    init {
        tokenStatus = dashboardResponse.tokenStatus
    }
}
