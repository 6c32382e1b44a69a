package com.lorvirio.alarmmobile.android.feature.water.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The system's water sensors and water meter valves.
 */
class GetWaterListResponse(
    var waterSensorsList: List<WaterSensorItem> = listOf(),
    var waterMeterValvesList: List<WaterMeterValveItem> = listOf()
) : BaseMwsResponse()
