/*
 * Dashboard card response carrying a single flag; hasDashboardCardData returns it directly, so the
 * card reports data only when the flag is true, and the flag defaults to false.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

data class DashboardTemperatureSensorsResponse(
    private val showRemoteTempSensorMobileAppCard: Boolean = false
) : BaseMwsResponse(), DashboardCardResponse {

    override fun hasDashboardCardData(): Boolean = showRemoteTempSensorMobileAppCard
}
