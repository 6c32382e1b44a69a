/*
 * Sends EndFullDuplex for one device, identified by DeviceId, under the customer's token.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Closes the camera's two-way (full duplex) audio channel.
 */
class EndFullDuplexRequest(customerId: Int, deviceId: Int) : BaseTokenRequest<BaseMwsResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
    }

    override fun getAction(): String = "EndFullDuplex"

    /**
     * The reply's content is not read; success handling relies only on the base response.
     */
    override fun doParseXml(parser: XmlPullParser): BaseMwsResponse = BaseMwsResponse()
}
