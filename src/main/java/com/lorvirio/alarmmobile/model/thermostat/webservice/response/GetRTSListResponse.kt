/*
 * Holds the remote temperature sensor list and a card-visibility flag, read from PascalCase JSON
 * keys named by @Json. A missing flag falls back to false and a missing list to an empty list.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRTSListResponse(
    @Json(name = "ShowRemoteTempSensorMobileAppCard")
    val shouldShowRtsMobileAppCard: Boolean = false,

    @Json(name = "RemoteTemperatureSensors")
    val rtsList: List<RemoteTemperatureSensorItem> = emptyList()
) : BaseMwsResponse(), DashboardCardResponse {
    /**
     * Only the flag decides this, so an empty rtsList with the flag set to true still reports card
     * data.
     */
    override fun hasDashboardCardData(): Boolean = shouldShowRtsMobileAppCard
}
