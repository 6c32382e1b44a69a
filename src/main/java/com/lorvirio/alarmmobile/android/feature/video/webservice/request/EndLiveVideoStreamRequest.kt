package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import org.xmlpull.v1.XmlPullParser

/**
 * EndLiveVideoStream: tells the backend that the live stream of a device ("DeviceId",
 * "DeviceType") it opened with GetLiveVideoStream has ended.
 */
class EndLiveVideoStreamRequest(customerId: Int, deviceId: Int, deviceType: LiveVideoDeviceEnum) :
    BaseTokenRequest<BaseMwsResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
        setIntPostData("DeviceType", deviceType.value)
    }

    override fun getAction(): String = "EndLiveVideoStream"

    override fun doParseXml(parser: XmlPullParser): BaseMwsResponse = BaseMwsResponse()
}
