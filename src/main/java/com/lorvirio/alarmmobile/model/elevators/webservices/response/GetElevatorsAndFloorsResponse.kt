/*
 * Holds the elevator list from a web-service response, on top of the shared response fields, and
 * reports dashboard-card data only when at least one elevator is present.
 */
package com.lorvirio.alarmmobile.model.elevators.webservices.response

import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.elevators.businessobject.ElevatorItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetElevatorsAndFloorsResponse(
    @Json(name = "Elevators")
    val elevators: List<ElevatorItem> = emptyList()
) : BaseMwsResponse(), DashboardCardResponse {
    /**
     * An empty list, including the default used when the key is missing, means there is no card
     * data.
     */
    override fun hasDashboardCardData(): Boolean = elevators.isNotEmpty()
}
