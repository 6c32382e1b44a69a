package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the Wi-Fi signal strength a video device last reported. The reply is JSON.
 */
class GetSignalStrengthRequest(customerId: Int, val deviceId: Int) : BaseTokenRequest<GetSignalStrengthResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
    }

    override fun getAction(): String = "GetSignalStrength"

    override fun useJson(): Boolean = true
}
