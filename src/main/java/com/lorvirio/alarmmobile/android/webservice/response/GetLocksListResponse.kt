/*
 * Gathers the system's locks into one response for the locks card and reports whether there is any
 * lock to show. The list comes from whichever of the dashboard, scenes or device controls replies
 * built it.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The system's locks, cached for the locks card; built from the dashboard, scenes or device
 * controls reply that carries them.
 */
class GetLocksListResponse(var locksList: ArrayList<LockItem> = ArrayList()) : BaseMwsResponse(), DashboardCardResponse {

    /**
     * Keeps the dashboard reply's ArrayList itself, so later changes through locksList show there
     * too.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.lockItems) {
        tokenStatus = dashboardResponse.tokenStatus
    }

    /**
     * Copies the scenes reply's locks into a new ArrayList, so this list is separate from the
     * scenes reply's.
     */
    constructor(scenesItemsResponse: GetScenesItemsResponse) : this(ArrayList(scenesItemsResponse.locksList)) {
        tokenStatus = scenesItemsResponse.tokenStatus
    }

    /**
     * Passes the device controls reply's list on without copying it, as the dashboard constructor
     * does.
     */
    constructor(widgetItemsResponse: GetWidgetItemsResponse) : this(widgetItemsResponse.locksList) {
        tokenStatus = widgetItemsResponse.tokenStatus
    }

    /**
     * Returns false for an empty list, for example on a system without locks.
     */
    override fun hasDashboardCardData(): Boolean = locksList.isNotEmpty()
}
