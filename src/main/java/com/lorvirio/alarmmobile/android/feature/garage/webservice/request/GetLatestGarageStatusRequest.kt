package com.lorvirio.alarmmobile.android.feature.garage.webservice.request

import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Token request asking garage door "DeviceId" for its latest state (the sheet's reconnect). The
 * action name is a guess: "GetLatestDeviceStatusV2" is the status request the code names.
 */
class GetLatestGarageStatusRequest(customerId: Int, deviceId: Int) :
    BaseTokenRequest<GetGarageDoorsListResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
    }

    override fun getAction(): String = "GetLatestDeviceStatusV2"

    override fun useJson(): Boolean = true
}
