/*
 * A token request for the given customer that posts the device id under DeviceId; its action name
 * picks the server call, and its reply is decoded into GetCameraLightStateResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response.GetCameraLightStateResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks whether a camera's light is on. The reply is JSON.
 */
class GetCameraLightStateRequest(customerId: Int, deviceId: Int) : BaseTokenRequest<GetCameraLightStateResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
    }

    override fun getAction(): String = "GetCameraLightState"

    override fun useJson(): Boolean = true
}
