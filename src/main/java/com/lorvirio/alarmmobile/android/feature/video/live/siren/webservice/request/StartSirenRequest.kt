/*
 * Builds the token request for the StartSiren action, posting the camera's device id under
 * DeviceId; customerId is handed straight to BaseTokenRequest.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.StartSirenResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Sounds the siren of one camera. The reply is JSON.
 */
class StartSirenRequest(customerId: Int, deviceId: Int) : BaseTokenRequest<StartSirenResponse>(customerId) {

    init {
        // Set at construction, so each instance targets exactly one device.
        setIntPostData("DeviceId", deviceId)
    }

    override fun getAction(): String = "StartSiren"

    override fun useJson(): Boolean = true
}
