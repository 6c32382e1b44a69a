/*
 * Builds the token request for the StopSiren action, posting the camera's device id under
 * DeviceId; customerId is handed straight to BaseTokenRequest.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.StopSirenResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Silences the siren of one camera. The reply is JSON.
 */
class StopSirenRequest(customerId: Int, deviceId: Int) : BaseTokenRequest<StopSirenResponse>(customerId) {

    init {
        // Set at construction, so each instance targets exactly one device.
        setIntPostData("DeviceId", deviceId)
    }

    override fun getAction(): String = "StopSiren"

    override fun useJson(): Boolean = true
}
