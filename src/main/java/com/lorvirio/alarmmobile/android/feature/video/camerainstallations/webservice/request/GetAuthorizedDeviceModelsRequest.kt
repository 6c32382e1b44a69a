package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAuthorizedDeviceModelsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks which device models the system may install, of the given video device types (all when none).
 */
class GetAuthorizedDeviceModelsRequest(customerId: Int, videoDeviceTypes: List<Int>) :
    BaseTokenRequest<GetAuthorizedDeviceModelsResponse>(customerId) {

    init {
        setPostData("VideoDeviceTypes", videoDeviceTypes.joinToString(",", "[", "]"))
    }

    override fun getAction(): String = "GetAuthorizedDeviceModels"

    override fun useJson(): Boolean = true
}
