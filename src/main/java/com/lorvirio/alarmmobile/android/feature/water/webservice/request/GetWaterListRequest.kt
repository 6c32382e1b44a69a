package com.lorvirio.alarmmobile.android.feature.water.webservice.request

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the system's water sensors and water meter valves.
 */
class GetWaterListRequest(customerId: Int) : BaseTokenRequest<GetWaterListResponse>(customerId) {

    override fun getAction(): String = "GetWaterList"
}
