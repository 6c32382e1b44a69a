/*
 * Parses the XML shades list reply into a GetShadesListResponse, with parseInnerNode reading the
 * "shl" child and passing any other child to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.parser

import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the "gslr" reply: the common attributes and the shades in an "shl" child.
 */
class ShadesListResponseParser : BaseResponseParser<GetShadesListResponse>() {

    override fun doParse(parser: XmlPullParser): GetShadesListResponse {
        val response = GetShadesListResponse()
        // The list starts empty, so a reply without an "shl" child gives an empty list, which
        // showShades renders as no rows.
        response.shadesList = ArrayList()
        parseResponse("gslr", response, parser)
        return response
    }

    override fun parseInnerNode(innerNodeName: String, response: GetShadesListResponse, parser: XmlPullParser) {
        when (innerNodeName) {
            "shl" -> response.shadesList = ShadeItemListParser().parse(parser)
            else -> super.parseInnerNode(innerNodeName, response, parser)
        }
    }
}
