package com.lorvirio.alarmmobile.android.feature.locks.webservice.request

import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Token request asking lock "DeviceId" for its latest state (the sheet's reconnect). The action
 * name is a guess: "GetLatestDeviceStatusV2" is the status request the code names.
 */
class GetLatestLockStatusRequest(customerId: Int, deviceId: Int) :
    BaseTokenRequest<GetLocksListResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
    }

    override fun getAction(): String = "GetLatestDeviceStatusV2"

    override fun useJson(): Boolean = true
}
