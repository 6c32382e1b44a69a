package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.DroneStateDataModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonClass

/**
 * The system's drones, as the drone card reads them.
 */
@JsonClass(generateAdapter = true)
class GetDroneListResponse(val droneList: List<DroneStateDataModel> = emptyList()) : BaseMwsResponse() {

    /** The drones the dashboard reply carries. */
    constructor(dashboardResponse: GetDashboardResponse) : this() {
        tokenStatus = dashboardResponse.tokenStatus
    }
}
