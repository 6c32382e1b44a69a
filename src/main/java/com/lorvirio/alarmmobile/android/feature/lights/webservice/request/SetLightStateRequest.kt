/*
 * Token request "SetLightState". The light id and the on/off flag, written as "true" or "false",
 * go into the post data when the request is built.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.request

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.SetLightStateResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Turns the light [lightId] on or off; a dimmer also gets [lightLevel] (percent).
 */
class SetLightStateRequest(
    customerId: Int,
    lightId: Int,
    turnOn: Boolean,
    lightLevel: Int?
) : BaseTokenRequest<SetLightStateResponse>(customerId) {

    init {
        setIntPostData("LightId", lightId)
        setPostData("TurnOn", turnOn.toString())
        // A null level leaves the "LightLevel" field out of the post data entirely.
        lightLevel?.let { setIntPostData("LightLevel", it) }
    }

    override fun getAction(): String = "SetLightState"
}
