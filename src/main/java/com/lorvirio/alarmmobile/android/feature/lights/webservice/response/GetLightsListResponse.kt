package com.lorvirio.alarmmobile.android.feature.lights.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The lights of the system (and, from the dashboard reply, its light groups), for the lights card.
 */
class GetLightsListResponse(
    val lightsList: List<LightItem> = emptyList(),
    val lightGroupsList: List<LightGroupItem> = emptyList()
) : BaseMwsResponse(), DashboardCardResponse {

    /** The lights the dashboard reply carries. */
    constructor(response: GetDashboardResponse) : this(response.lightItems, response.lightGroupItems) {
        tokenStatus = response.tokenStatus
    }

    /** The lights a scenes reply carries. */
    constructor(response: GetScenesItemsResponse) : this(response.lightsList) {
        tokenStatus = response.tokenStatus
    }

    /** The lights a device controls reply carries. */
    constructor(response: GetWidgetItemsResponse) : this(response.lightsList) {
        tokenStatus = response.tokenStatus
    }

    override fun hasDashboardCardData(): Boolean = lightsList.isNotEmpty()
}
