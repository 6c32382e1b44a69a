/*
 * Moshi model of the customer's overall camera arming state: armed and total camera counts, a
 * status code and the next event. Any missing key falls back to zero or an empty event.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmArmingEvent
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCustomerArmingStateResponse(
    @Json(name = "NumberOfArmedCameras")
    val numberOfArmedCameras: Int = 0,
    @Json(name = "TotalArmingCameras")
    val totalArmingCameras: Int = 0,
    @Json(name = "ArmingStatus")
    val armingStatus: Int = 0,
    @Json(name = "NextEvent")
    val nextEvent: RvmArmingEvent = RvmArmingEvent()
): BaseMwsResponse() {
    /**
     * Builds a partial state from a dashboard reply by copying only the total camera count. The
     * armed count and status stay 0, and the event stays empty.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this(
           totalArmingCameras = dashboardResponse.totalArmingCameras
    )

    companion object
}
