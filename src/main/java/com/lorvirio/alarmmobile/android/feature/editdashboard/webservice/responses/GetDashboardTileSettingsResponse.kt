/*
 * Wraps a list of dashboard tile items as a web-service response. It can be built from a full
 * dashboard response, where a null tile list becomes an empty one, or from a set-tiles response.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class GetDashboardTileSettingsResponse(val tiles: List<DashboardTileItem> = arrayListOf()) : BaseMwsResponse() {

    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.dashboardTileSettingsList ?: ArrayList())
    constructor(setDashboardTileSettingsResponse: SetDashboardTileSettingsResponse) :
            this(setDashboardTileSettingsResponse.tiles) {

        // The tile list alone does not carry the outcome, so the token status and success flag are
        // copied from the set-tiles response.
        tokenStatus = setDashboardTileSettingsResponse.tokenStatus
        isSuccess = setDashboardTileSettingsResponse.isSuccess
    }

}
