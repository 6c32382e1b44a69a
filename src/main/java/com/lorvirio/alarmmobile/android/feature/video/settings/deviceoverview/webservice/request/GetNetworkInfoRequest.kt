package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.GetNetworkInfoResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks how a video device is connected (network name, wired or wireless). The reply is JSON.
 */
class GetNetworkInfoRequest(customerId: Int, val deviceId: Int) : BaseTokenRequest<GetNetworkInfoResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
    }

    override fun getAction(): String = "GetNetworkInfo"

    override fun useJson(): Boolean = true
}
