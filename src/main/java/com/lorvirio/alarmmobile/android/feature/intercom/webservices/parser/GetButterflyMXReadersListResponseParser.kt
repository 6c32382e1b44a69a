/*
 * Parses the ButterflyMX readers reply by letting the base parser walk the reply's element. The
 * "rdl" child goes to the access control readers parser, and every other child goes back to the
 * base.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.parser

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser.ReaderItemListParser
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the ButterflyMX readers reply: the common attributes and the readers in an "rdl" child,
 * as the access control readers list carries them.
 */
class GetButterflyMXReadersListResponseParser : BaseResponseParser<GetButterflyMXReadersListResponse>() {

    override fun doParse(parser: XmlPullParser): GetButterflyMXReadersListResponse =
        GetButterflyMXReadersListResponse(GetDashboardResponse()).also { parseResponse(parser.name, it, parser) }

    override fun parseInnerNode(innerNodeName: String, response: GetButterflyMXReadersListResponse, parser: XmlPullParser) {
        when (innerNodeName) {
            "rdl" -> response.readerItems = ReaderItemListParser().parse(parser)
            else -> super.parseInnerNode(innerNodeName, response, parser)
        }
    }
}
