package com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the system's video devices with what their settings screens need. The reply is JSON.
 */
class GetVideoSettingsCameraListRequest(customerId: Int) : BaseTokenRequest<GetVideoSettingsCameraListResponse>(customerId) {

    override fun getAction(): String = "GetVideoSettingsCameraList"

    override fun useJson(): Boolean = true
}
