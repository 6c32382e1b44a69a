package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.GetAllSirenDeviceResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the siren state of every camera of the system. The reply is JSON.
 */
class GetAllSirenDevicesRequest(customerId: Int) : BaseTokenRequest<GetAllSirenDeviceResponse>(customerId) {

    override fun getAction(): String = "GetAllSirenDevices"

    override fun useJson(): Boolean = true
}
