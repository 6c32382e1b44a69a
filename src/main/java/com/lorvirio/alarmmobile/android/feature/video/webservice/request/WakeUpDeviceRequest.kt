/*
 * Sends WakeUpDevice for several devices in one request.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WakeUpDeviceResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Wakes battery-powered cameras before they are streamed. The reply is JSON.
 */
class WakeUpDeviceRequest(customerId: Int, deviceIds: List<Int>) : BaseTokenRequest<WakeUpDeviceResponse>(customerId) {

    init {
        // For ids [12, 34] this posts "12,34"; an empty list posts "".
        setPostData("DeviceIds", deviceIds.joinToString(","))
    }

    override fun getAction(): String = "WakeUpDevice"

    override fun useJson(): Boolean = true
}
