package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The user's dashboard card settings, cached on their own so the cards can be judged without the
 * whole dashboard response.
 */
class GetDashboardCardSettingsResponse(
    val dashboardCardSettingsList: List<DashboardCardListItem> = arrayListOf()
) : BaseMwsResponse() {

    /** The card settings the dashboard reply carries (as GetDashboardResponseProcessor takes them). */
    constructor(response: GetDashboardResponse) : this(response.dashboardCardSettingsList) {
        tokenStatus = response.tokenStatus
    }
}
