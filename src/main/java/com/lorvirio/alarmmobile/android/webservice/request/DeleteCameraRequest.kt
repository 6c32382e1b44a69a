/*
 * Builds a DeleteCamera call that posts one device id. Its reply is read by an anonymous parser
 * that creates an empty DeleteCameraResponse and passes it, with the current element's name, to
 * parseResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.response.DeleteCameraResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Removes a camera from the system.
 */
class DeleteCameraRequest(customerId: Int, deviceId: Int) : BaseTokenRequest<DeleteCameraResponse>(customerId) {

    init {
        setIntPostData("DeviceId", deviceId)
    }

    override fun getAction(): String = "DeleteCamera"

    override fun doParseXml(parser: XmlPullParser): DeleteCameraResponse =
        object : BaseResponseParser<DeleteCameraResponse>() {
            // The response exists before parseResponse runs, so that call fills the very object
            // this method then returns.
            override fun doParse(parser: XmlPullParser): DeleteCameraResponse =
                DeleteCameraResponse().also { parseResponse(parser.name, it, parser) }
        }.parse(parser)
}
