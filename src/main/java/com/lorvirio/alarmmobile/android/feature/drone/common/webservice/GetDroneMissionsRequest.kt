package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Token request for the JSON action "GetDroneMissions": the missions drone [deviceId] can fly.
 */
class GetDroneMissionsRequest(customerId: Int, deviceId: Int) : BaseTokenRequest<GetDroneMissionsResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
    }

    override fun getAction(): String = "GetDroneMissions"

    override fun useJson(): Boolean = true
}
