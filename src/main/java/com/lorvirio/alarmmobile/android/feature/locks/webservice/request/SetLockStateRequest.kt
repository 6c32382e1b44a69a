package com.lorvirio.alarmmobile.android.feature.locks.webservice.request

import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Token request that unlocks (command 3) or locks (command 2) lock "DeviceId". The action name and
 * field names appear nowhere in the tree: "SetLockState" is a guess.
 */
class SetLockStateRequest(customerId: Int, deviceId: Int, command: Int) :
    BaseTokenRequest<GetLocksListResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
        setIntPostData("Command", command)
    }

    override fun getAction(): String = "SetLockState"

    override fun useJson(): Boolean = true
}
