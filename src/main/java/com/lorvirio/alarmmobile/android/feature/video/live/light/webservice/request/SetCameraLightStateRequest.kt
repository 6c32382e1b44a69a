/*
 * A token request for the given customer that posts DeviceId and the wanted state under IsOn; its
 * reply is decoded into SetCameraLightStateResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response.SetCameraLightStateResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Turns a camera's light on or off. The reply is JSON.
 */
class SetCameraLightStateRequest(customerId: Int, deviceId: Int, isOn: Boolean) : BaseTokenRequest<SetCameraLightStateResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
        // IsOn is posted as the text "true" or "false", as Boolean.toString gives it.
        setPostData("IsOn", isOn.toString())
    }

    override fun getAction(): String = "SetCameraLightState"

    override fun useJson(): Boolean = true
}
