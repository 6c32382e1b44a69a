package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem

/**
 * The business temperature monitors card's monitors, as the dashboard reply carries them. Two
 * responses with the same monitors are equal.
 */
data class SBTemperatureMonitorsResponse(
    val sbTemperatureMonitorItems: List<RemoteTemperatureSensorItem>? = null
) : BaseMwsResponse(), DashboardCardResponse {

    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.sbTemperatureMonitorItems) {
        tokenStatus = dashboardResponse.tokenStatus
    }

    override fun hasDashboardCardData(): Boolean = !sbTemperatureMonitorItems.isNullOrEmpty()
}
