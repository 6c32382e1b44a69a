package com.lorvirio.alarmmobile.android.feature.sensor.webservice.request

import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the system's open/closed sensors and their partitions. The reply is JSON.
 */
class GetSensorStatusItemListRequest(customerId: Int) : BaseTokenRequest<GetSensorStatusItemListResponse>(customerId) {

    override fun getAction(): String = "GetSensorStatusItemList"

    override fun useJson(): Boolean = true
}
