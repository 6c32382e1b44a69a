package com.lorvirio.alarmmobile.model.shared.webservice.parser

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Parses a reply that carries only the common response attributes, whatever its root element.
 */
class BaseCommandResponseParser : BaseResponseParser<BaseCommandResponse>() {
    override fun doParse(parser: XmlPullParser): BaseCommandResponse {
        val response = BaseCommandResponse()
        parseResponse(parser.name, response, parser)
        return response
    }
}
