package com.lorvirio.alarmmobile.android.feature.gates.webservice.request

import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Token request that opens (command 3) or closes (command 2) the gates "DeviceIds" (';'-joined).
 * The action name and field names appear nowhere in the tree: "OpenCloseGates" is a guess.
 */
class OpenCloseGatesRequest(customerId: Int, deviceIds: List<Int>, command: Int) :
    BaseTokenRequest<GetGatesListResponse>(customerId) {

    init {
        setPostData("DeviceIds", deviceIds.joinToString(";"))
        setIntPostData("Command", command)
    }

    override fun getAction(): String = "OpenCloseGates"

    override fun useJson(): Boolean = true
}
