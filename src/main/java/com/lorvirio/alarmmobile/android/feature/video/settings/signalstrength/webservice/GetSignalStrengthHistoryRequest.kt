package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the signal strength history of a video device. The reply is JSON.
 */
class GetSignalStrengthHistoryRequest(customerId: Int, val deviceId: Int) : BaseTokenRequest<GetSignalStrengthHistoryResponse>(customerId) {
    init {
        setIntPostData("DeviceId", deviceId)
    }

    override fun getAction(): String = "GetSignalStrengthHistory"

    override fun useJson(): Boolean = true
}
