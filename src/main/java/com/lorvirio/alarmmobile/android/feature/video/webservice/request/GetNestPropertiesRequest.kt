/*
 * Asks for the system's Nest properties. A private parser copies five attributes of the "gnpr"
 * element onto a GetNestPropertiesResponse, after the base parser has read the common attributes.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * GetNestProperties: the system's Nest (Google SDM) access token, client id, project id, base URL
 * and the token's expiry (UTC), as attributes of the "gnpr" reply.
 */
class GetNestPropertiesRequest(customerId: Int) : BaseTokenRequest<GetNestPropertiesResponse>(customerId) {

    override fun getAction(): String = "GetNestProperties"

    /**
     * A new Parser is created per call, so no parsing state is kept between replies.
     */
    override fun doParseXml(parser: XmlPullParser): GetNestPropertiesResponse = Parser().parse(parser)

    private class Parser : BaseResponseParser<GetNestPropertiesResponse>() {
        override fun doParse(parser: XmlPullParser): GetNestPropertiesResponse {
            val response = GetNestPropertiesResponse()
            // parseResponse looks for the "gnpr" element and fills response from it, calling
            // parseAttributes below.
            parseResponse("gnpr", response, parser)
            return response
        }

        override fun parseAttributes(responseObject: GetNestPropertiesResponse, parser: XmlPullParser) {
            // The super call must stay first so the shared reply fields are read before the
            // Nest-specific ones.
            super.parseAttributes(responseObject, parser)
            // Each attribute falls back to the empty string passed to getString, so an absent
            // attribute yields "" rather than null.
            responseObject.accessToken = getString(parser, "at", "")
            responseObject.clientId = getString(parser, "ci", "")
            responseObject.projectId = getString(parser, "pi", "")
            responseObject.baseUrl = getString(parser, "bu", "")
            // The expiry is passed on as the raw attribute text; converting it is left to
            // setExpirationTimeUTC.
            responseObject.setExpirationTimeUTC(getString(parser, "et", ""))
        }
    }
}
