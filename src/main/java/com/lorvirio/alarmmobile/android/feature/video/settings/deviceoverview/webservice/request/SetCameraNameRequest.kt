/*
 * Builds the rename request for a device and parses its XML reply into a SetCameraNameResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.SetCameraNameResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Renames a video device. The reply holds only whether it succeeded.
 */
class SetCameraNameRequest(customerId: Int, deviceId: Int, cameraName: String) : BaseTokenRequest<SetCameraNameResponse>(customerId) {
    init {
        setIntPostData("DeviceId", deviceId)
        setPostData("CameraName", cameraName)
    }

    override fun getAction(): String = "SetCameraName"

    /**
     * Uses an anonymous parser whose doParse creates an empty response and lets the shared
     * parseResponse fill it from the current element.
     */
    override fun doParseXml(parser: XmlPullParser): SetCameraNameResponse =
        object : BaseResponseParser<SetCameraNameResponse>() {
            override fun doParse(parser: XmlPullParser): SetCameraNameResponse =
                SetCameraNameResponse().also { parseResponse(parser.name, it, parser) }
        }.parse(parser)
}
