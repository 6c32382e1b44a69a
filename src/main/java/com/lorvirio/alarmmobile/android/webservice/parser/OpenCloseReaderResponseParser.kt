package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.OpenCloseReaderResponse
import com.lorvirio.alarmmobile.model.parser.IntegerListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the "ocrr" reply: the common attributes and the accepted readers' ids, one "id" element
 * each in a "vrl" child.
 */
class OpenCloseReaderResponseParser : BaseResponseParser<OpenCloseReaderResponse>() {

    override fun doParse(parser: XmlPullParser): OpenCloseReaderResponse {
        val response = OpenCloseReaderResponse()
        parseResponse("ocrr", response, parser)
        return response
    }

    override fun parseInnerNode(innerNodeName: String, response: OpenCloseReaderResponse, parser: XmlPullParser) {
        when (innerNodeName) {
            "vrl" -> response.validatedReaderIds = IntegerListParser("id").parse(parser)
            else -> super.parseInnerNode(innerNodeName, response, parser)
        }
    }
}
