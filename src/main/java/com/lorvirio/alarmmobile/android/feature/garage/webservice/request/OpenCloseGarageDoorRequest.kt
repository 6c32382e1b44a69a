package com.lorvirio.alarmmobile.android.feature.garage.webservice.request

import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Token request that opens (command 3) or closes (command 2) garage door "DeviceId". The action
 * name and field names appear nowhere in the tree: "OpenCloseGarageDoor" is a guess.
 */
class OpenCloseGarageDoorRequest(customerId: Int, deviceId: Int, command: Int) :
    BaseTokenRequest<GetGarageDoorsListResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
        setIntPostData("Command", command)
    }

    override fun getAction(): String = "OpenCloseGarageDoor"

    override fun useJson(): Boolean = true
}
