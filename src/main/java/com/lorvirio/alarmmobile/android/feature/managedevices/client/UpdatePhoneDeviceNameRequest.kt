/*
 * Sends the phone's UID and a new name for one customer and parses the XML reply from the element
 * "updnr". Only the base parser's attributes are read; the reply carries no names back.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.UpdatePhoneDeviceNameResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/** Renames this phone on the server. */
class UpdatePhoneDeviceNameRequest(customerId: Int, deviceUid: String, deviceName: String) :
    BaseTokenRequest<UpdatePhoneDeviceNameResponse>(customerId) {

    init {
        setPostData("MobileDeviceUid", deviceUid)
        // The name is posted as given; the presenter filters blank and unchanged names before this
        // point.
        setPostData("DeviceName", deviceName)
    }

    override fun doParseXml(parser: XmlPullParser): UpdatePhoneDeviceNameResponse =
        object : BaseResponseParser<UpdatePhoneDeviceNameResponse>() {
            override fun doParse(parser: XmlPullParser) = UpdatePhoneDeviceNameResponse().also { parseResponse("updnr", it, parser) }
        }.parse(parser)

    override fun getAction(): String = "UpdatePhoneDeviceName"
}
