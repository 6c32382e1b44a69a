/*
 * Starts tracking this phone under the given description and reads the geo password from the
 * reply. The description goes into the post data, the shared parser reads the reply element, and
 * parseAttributes adds the "gp" attribute to the shared ones.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.StartTrackingPhoneResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/** Starts tracking this phone (named by [phoneDescription]); the reply's "gp" is its geo password. */
class StartTrackingPhoneRequest(customerId: Int, phoneDescription: String) : BaseTokenRequest<StartTrackingPhoneResponse>(customerId) {

    init {
        setPostData("PhoneDescription", phoneDescription)
    }

    override fun doParseXml(parser: XmlPullParser): StartTrackingPhoneResponse =
        object : BaseResponseParser<StartTrackingPhoneResponse>() {
            override fun doParse(parser: XmlPullParser) = StartTrackingPhoneResponse().also { parseResponse("stpr", it, parser) }

            override fun parseAttributes(responseObject: StartTrackingPhoneResponse, parser: XmlPullParser) {
                // The shared attributes are read first. A reply without "gp" leaves
                // geoFencePassword as an empty string, not null.
                super.parseAttributes(responseObject, parser)
                responseObject.geoFencePassword = getString(parser, "gp", "")
            }
        }.parse(parser)

    override fun getAction(): String = "StartTrackingPhone"
}
