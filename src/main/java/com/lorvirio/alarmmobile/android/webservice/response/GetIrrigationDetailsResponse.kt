/*
 * Holds the irrigation controllers for the irrigation card and tells the dashboard whether that
 * card has anything to show.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The irrigation card's controllers, as the irrigation requests or the dashboard reply carry them.
 */
class GetIrrigationDetailsResponse() : BaseMwsResponse(), DashboardCardResponse {

    var irrigationControllerItems: List<IrrigationControllerItem> = emptyList()

    /**
     * Shares the dashboard reply's controller list and token status rather than copying the list.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this() {
        tokenStatus = dashboardResponse.tokenStatus
        irrigationControllerItems = dashboardResponse.irrigationControllerItems
    }

    /**
     * An empty controller list means there is no card data.
     */
    override fun hasDashboardCardData(): Boolean = irrigationControllerItems.isNotEmpty()
}
