package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.SetCameraNameResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Renames a video device. The reply is JSON.
 */
class SetCameraNameRequest(customerId: Int, deviceId: Int, cameraName: String) : BaseTokenRequest<SetCameraNameResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
        setPostData("CameraName", cameraName)
    }

    override fun getAction(): String = "SetCameraName"

    override fun useJson(): Boolean = true
}
