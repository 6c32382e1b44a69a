package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.lorvirio.alarmmobile.android.webservice.response.GetDroneListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Token request for the JSON action "GetDroneList": the drones of the system with their states.
 */
class GetDroneListRequest(customerId: Int) : BaseTokenRequest<GetDroneListResponse>(customerId) {

    override fun getAction(): String = "GetDroneList"

    override fun useJson(): Boolean = true
}
