package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse
import com.lorvirio.alarmmobile.android.webservice.response.WebViewAuthenticationHeader
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads a web page reply: the common attributes, the page address ("url") on the root element and
 * the headers to send with it, one "ah" element (name "n", value "v") each in an "ahl" child.
 */
open class GetWebViewUrlResponseParser<T : GetWebViewUrlResponse>(private val create: () -> T) : BaseResponseParser<T>() {

    override fun doParse(parser: XmlPullParser): T {
        val response = create()
        response.webViewUrl = getString(parser, "url", "")
        parseResponse(parser.name, response, parser)
        return response
    }

    override fun parseInnerNode(innerNodeName: String, response: T, parser: XmlPullParser) {
        when (innerNodeName) {
            "ah" -> response.authHeaders.add(WebViewAuthenticationHeader(getString(parser, "n", ""), getString(parser, "v", "")))
            else -> super.parseInnerNode(innerNodeName, response, parser)
        }
    }
}
