package com.lorvirio.alarmmobile.android.feature.upsell.webservice

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The upsell card's offer, as the dashboard reply carries it.
 */
class UpsellOfferIdResponse(dashboardResponse: GetDashboardResponse) : BaseMwsResponse() {

    init {
        tokenStatus = dashboardResponse.tokenStatus
    }
}
