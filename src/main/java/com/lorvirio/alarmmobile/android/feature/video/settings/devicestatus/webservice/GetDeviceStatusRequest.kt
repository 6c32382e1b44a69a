package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks whether a video device is online. The reply is JSON.
 */
class GetDeviceStatusRequest(customerId: Int, val deviceId: Int) : BaseTokenRequest<GetDeviceStatusResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
    }

    override fun getAction(): String = "GetDeviceStatus"

    override fun useJson(): Boolean = true
}
