package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Token request for the JSON action "GetDronePois": the points of interest drone [deviceId] can fly to.
 */
class GetDronePoisRequest(customerId: Int, deviceId: Int) : BaseTokenRequest<GetDronePoisResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
    }

    override fun getAction(): String = "GetDronePois"

    override fun useJson(): Boolean = true
}
