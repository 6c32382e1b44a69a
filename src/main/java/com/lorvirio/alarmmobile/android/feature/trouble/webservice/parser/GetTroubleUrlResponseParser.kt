package com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.GetTroubleUrlResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the GetTroubleUrl reply: the common attributes and the page address in "url" on its root.
 */
class GetTroubleUrlResponseParser : BaseResponseParser<GetTroubleUrlResponse>() {

    override fun doParse(parser: XmlPullParser): GetTroubleUrlResponse {
        val response = GetTroubleUrlResponse()
        response.webViewUrl = getString(parser, "url", "")
        parseResponse(parser.name, response, parser)
        return response
    }
}
