package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.UpdateCameraSolarPanelConnectionStatusResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Tells the server whether a solar panel is connected to the camera. The reply is JSON.
 */
class UpdateCameraSolarPanelConnectionStatusRequest(customerId: Int, deviceId: Int, isPanelConnected: Boolean) :
    BaseTokenRequest<UpdateCameraSolarPanelConnectionStatusResponse>(customerId) {
    init {
        setIntPostData("DeviceId", deviceId)
        setPostData("IsSolarPanelConnected", isPanelConnected.toString())
    }

    override fun getAction(): String = "UpdateCameraSolarPanelConnectionStatus"

    override fun useJson(): Boolean = true
}
