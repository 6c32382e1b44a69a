package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the online/offline history of a video device. The reply is JSON.
 */
class GetDeviceStatusHistoryRequest(customerId: Int, val deviceId: Int) : BaseTokenRequest<GetDeviceStatusHistoryResponse>(customerId) {
    init {
        setIntPostData("DeviceId", deviceId)
    }

    override fun getAction(): String = "GetDeviceStatusHistory"

    override fun useJson(): Boolean = true
}
