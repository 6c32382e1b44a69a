/*
 * Turns the GetReadersList reply into a GetReadersListResponse. doParse starts a response with an
 * empty reader list and hands the "grlr" element to the base parser. parseInnerNode is the hook
 * for that element's children: an "rdl" child is read by ReaderItemListParser, and any other child
 * goes back to the base handling.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the "grlr" reply: the common attributes and the readers in an "rdl" child.
 */
class GetReadersListResponseParser : BaseResponseParser<GetReadersListResponse>() {

    override fun doParse(parser: XmlPullParser): GetReadersListResponse {
        val response = GetReadersListResponse()
        // Set before parsing, so a reply with no "rdl" child still yields an empty list.
        response.readerItems = ArrayList()
        parseResponse("grlr", response, parser)
        return response
    }

    override fun parseInnerNode(innerNodeName: String, response: GetReadersListResponse, parser: XmlPullParser) {
        // An "rdl" child replaces the empty list with the parsed readers.
        when (innerNodeName) {
            "rdl" -> response.readerItems = ReaderItemListParser().parse(parser)
            else -> super.parseInnerNode(innerNodeName, response, parser)
        }
    }
}
