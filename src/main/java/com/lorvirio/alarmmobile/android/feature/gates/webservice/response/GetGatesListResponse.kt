/*
 * Each public constructor takes the source reply's token status and its gate list object itself,
 * not a copy. The gates card can then read that list under this class alone, whichever reply it
 * came from.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The system's gates, cached for the gates card; built from the dashboard, scenes or device controls reply.
 */
class GetGatesListResponse private constructor(tokenStatus: Int, val gatesList: ArrayList<GateItem>) :
    BaseMwsResponse(), DashboardCardResponse {

    init {
        // tokenStatus is a base-class property, so it is assigned here after the base constructor
        // has run.
        this.tokenStatus = tokenStatus
    }

    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.tokenStatus, dashboardResponse.gateItems)

    constructor(scenesItemsResponse: GetScenesItemsResponse) : this(scenesItemsResponse.tokenStatus, scenesItemsResponse.gatesList)

    constructor(widgetItemsResponse: GetWidgetItemsResponse) : this(widgetItemsResponse.tokenStatus, widgetItemsResponse.gatesList)

    /**
     * An empty list counts as no card data, for example a dashboard reply with zero gates.
     */
    override fun hasDashboardCardData(): Boolean = gatesList.isNotEmpty()
}
