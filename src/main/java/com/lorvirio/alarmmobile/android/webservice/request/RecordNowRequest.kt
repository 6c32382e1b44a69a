/*
 * Builds a RecordNow call that posts one device key and reads the reply with a new
 * BaseCommandResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseCommandResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Has a camera (deviceKey) record a clip now.
 */
class RecordNowRequest(customerId: Int, deviceKey: String) : BaseTokenRequest<BaseCommandResponse>(customerId) {

    init {
        // The key is a String and is posted unchanged, unlike the int ids that other requests send
        // with setIntPostData.
        setPostData("DeviceKey", deviceKey)
    }

    override fun getAction(): String = "RecordNow"

    override fun doParseXml(parser: XmlPullParser): BaseCommandResponse = BaseCommandResponseParser().parse(parser)
}
