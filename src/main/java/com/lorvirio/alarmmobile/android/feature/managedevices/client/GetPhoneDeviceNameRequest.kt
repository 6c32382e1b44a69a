/*
 * Builds the GetPhoneDeviceName call for one customer and phone UID, and parses its XML reply into
 * a GetPhoneDeviceNameResponse. The reply is read from the element "gpdnr"; its two name
 * attributes are copied after the base parser's own attributes.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetPhoneDeviceNameResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/** This phone's names on the server: its geo-services name ("pdn") and its push name ("psdn"). */
class GetPhoneDeviceNameRequest(customerId: Int, deviceUid: String) : BaseTokenRequest<GetPhoneDeviceNameResponse>(customerId) {

    init {
        setPostData("MobileDeviceUid", deviceUid)
    }

    /**
     * The parser is an anonymous one-off created for each parse.
     */
    override fun doParseXml(parser: XmlPullParser): GetPhoneDeviceNameResponse =
        object : BaseResponseParser<GetPhoneDeviceNameResponse>() {
            override fun doParse(parser: XmlPullParser) = GetPhoneDeviceNameResponse().also { parseResponse("gpdnr", it, parser) }

            override fun parseAttributes(responseObject: GetPhoneDeviceNameResponse, parser: XmlPullParser) {
                // The base attributes are read first, then the two names are added on top.
                super.parseAttributes(responseObject, parser)
                // getAttributeValue returns null when the attribute is absent, so either name can
                // arrive null.
                responseObject.phoneDeviceName = parser.getAttributeValue(null, "pdn")
                responseObject.pushDeviceName = parser.getAttributeValue(null, "psdn")
            }
        }.parse(parser)

    override fun getAction(): String = "GetPhoneDeviceName"
}
