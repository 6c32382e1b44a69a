package com.lorvirio.alarmmobile.android.feature.water.webservice.response

import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The system's water sensors and water meter valves.
 */
class GetWaterListResponse(
    var waterSensorsList: List<WaterSensorItem> = listOf(),
    var waterMeterValvesList: List<WaterMeterValveItem> = listOf()
) : BaseMwsResponse() {

    /** The water devices the dashboard reply carries. */
    constructor(dashboardResponse: GetDashboardResponse) :
        this(dashboardResponse.waterSensorItems, dashboardResponse.waterMeterValveItems) {
        tokenStatus = dashboardResponse.tokenStatus
    }

    /**
     * The valves a scenes reply carries; the water sensors (which scenes do not act on) are kept
     * from [cachedResponse].
     */
    constructor(scenesItemsResponse: GetScenesItemsResponse, cachedResponse: GetWaterListResponse?) :
        this(cachedResponse?.waterSensorsList.orEmpty(), scenesItemsResponse.waterMeterValvesList) {
        tokenStatus = scenesItemsResponse.tokenStatus
    }
}
