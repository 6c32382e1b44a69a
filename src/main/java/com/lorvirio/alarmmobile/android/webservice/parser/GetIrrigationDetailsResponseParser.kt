package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads an irrigation details reply: the common attributes, whatever its root element.
 */
class GetIrrigationDetailsResponseParser : BaseResponseParser<GetIrrigationDetailsResponse>() {

    override fun doParse(parser: XmlPullParser): GetIrrigationDetailsResponse {
        val response = GetIrrigationDetailsResponse()
        parseResponse(parser.name, response, parser)
        return response
    }
}
