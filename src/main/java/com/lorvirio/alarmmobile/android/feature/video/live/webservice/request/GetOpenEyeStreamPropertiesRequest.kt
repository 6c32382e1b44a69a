/*
 * Posts a camera's stream id, URL number and azimuth offset as the GetOpenEyeStreamProperties
 * action and asks for a JSON reply.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the OpenEye (OESP) stream endpoint of a camera. The reply is JSON.
 */
class GetOpenEyeStreamPropertiesRequest(customerId: Int, streamId: Int, vsiUrlNumber: Int, azimuthDegreesOffDog: Int) :
    BaseTokenRequest<GetOpenEyeStreamPropertiesResponse>(customerId) {

    init {
        // The stream id is sent under the DeviceId key.
        setIntPostData("DeviceId", streamId)
        setIntPostData("VsiUrlNumber", vsiUrlNumber)
        setIntPostData("AzimuthDegreesOffDog", azimuthDegreesOffDog)
    }

    override fun getAction(): String = "GetOpenEyeStreamProperties"

    /**
     * Because JSON is on, no XML parsing is overridden here.
     */
    override fun useJson(): Boolean = true
}
