/*
 * Collects the issue-related parts of a dashboard response: alarms, troubles, arming states,
 * sensor statuses and the trouble beeps flag. Only troubleItems and the flag are public.
 */
package com.lorvirio.alarmmobile.android.feature.issues.model

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleItem

data class DashboardIssuesResponse(
    private val alarmItems: ArrayList<AlarmItem>? = null,
    val troubleItems: ArrayList<TroubleItem>? = null,
    private val armingStateItems: ArrayList<ArmingStateItem>? = null,
    private val sensorStatusItems: ArrayList<SensorStatusItem>? = null,
    val shouldShowTroubleBeepsRow: Boolean = false
) : BaseMwsResponse() {

    /**
     * Copies the five fields in the primary constructor's order, then carries over tokenStatus.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this(
        dashboardResponse.alarmItems,
        dashboardResponse.troubleItems,
        dashboardResponse.armingStateItems,
        dashboardResponse.sensorStatusItems,
        dashboardResponse.shouldShowTroubleBeepsRow
    ) {
        // tokenStatus lives in the base class, so the data class's equals ignores it, and copy()
        // does not keep it.
        super.tokenStatus = dashboardResponse.tokenStatus
    }
}
