package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/** Token request for the JSON action "AssociateDeviceWithVideoDevice": links a device to a camera. */
class AssociateDeviceWithVideoDeviceRequest(
    customerId: Int,
    intrusionDeviceId: Int,
    videoDeviceId: Int,
) : BaseTokenRequest<AssociateDeviceWithVideoDeviceResponse>(customerId) {

    init {
        setPostData("DeviceId", intrusionDeviceId.toString())
        setPostData("VideoDeviceId", videoDeviceId.toString())
    }

    override fun getAction(): String = "AssociateDeviceWithVideoDevice"

    override fun useJson(): Boolean = true
}
