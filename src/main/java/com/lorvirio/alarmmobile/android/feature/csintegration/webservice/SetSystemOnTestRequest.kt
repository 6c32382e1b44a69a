package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Puts the system on test with the central station for [durationHours] hours ([onTest]), or takes
 * it off; the reply's "otu" says until when it is on test.
 */
class SetSystemOnTestRequest(customerId: Int, onTest: Boolean, durationHours: Int) :
    BaseTokenRequest<SetSystemOnTestResponse>(customerId) {

    init {
        setPostData("OnTest", onTest.toString())
        setIntPostData("DurationHours", durationHours)
    }

    override fun getAction(): String = "SetSystemOnTest"

    override fun doParseXml(parser: XmlPullParser): SetSystemOnTestResponse =
        object : BaseResponseParser<SetSystemOnTestResponse>() {
            override fun doParse(parser: XmlPullParser): SetSystemOnTestResponse =
                SetSystemOnTestResponse().also { parseResponse(parser.name, it, parser) }

            override fun parseAttributes(response: SetSystemOnTestResponse, parser: XmlPullParser) {
                super.parseAttributes(response, parser)
                response.onTestUntil = getString(parser, "otu", "")
            }
        }.parse(parser)
}
