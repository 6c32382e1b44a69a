/*
 * Builds a token request for one customer and parses its XML reply with an anonymous
 * BaseResponseParser whose hooks fill a new GetCsAccountTestModeOptionsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.model.parser.IntegerListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the system's test mode options: the reply's "ot" (on test) and "otu" (until), and the
 * durations in hours, one "h" each in "odl".
 */
class GetCsAccountTestModeOptionsRequest(customerId: Int) : BaseTokenRequest<GetCsAccountTestModeOptionsResponse>(customerId) {

    override fun getAction(): String = "GetCSAccountTestModeOptions"

    override fun doParseXml(parser: XmlPullParser): GetCsAccountTestModeOptionsResponse =
        object : BaseResponseParser<GetCsAccountTestModeOptionsResponse>() {
            // Starts a fresh response and hands it, with the current tag name, to parseResponse.
            override fun doParse(parser: XmlPullParser): GetCsAccountTestModeOptionsResponse =
                GetCsAccountTestModeOptionsResponse().also { parseResponse(parser.name, it, parser) }

            override fun parseAttributes(response: GetCsAccountTestModeOptionsResponse, parser: XmlPullParser) {
                // Keeps the base parser's attribute handling before adding the test mode fields.
                super.parseAttributes(response, parser)
                // A missing ot attribute means off; a missing otu leaves an empty until-string.
                response.onTest = getBoolean(parser, "ot", false)
                response.onTestUntil = getString(parser, "otu", "")
            }

            override fun parseInnerNode(innerNodeName: String, response: GetCsAccountTestModeOptionsResponse, parser: XmlPullParser) {
                // Only odl is handled here, each h child giving one hour count; every other inner
                // node goes to the base parser.
                when (innerNodeName) {
                    "odl" -> response.optionDurationsHours = ArrayList(IntegerListParser("h").parse(parser))
                    else -> super.parseInnerNode(innerNodeName, response, parser)
                }
            }
        }.parse(parser)
}
