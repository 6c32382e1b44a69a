/*
 * Sends a token request for one customer and parses the XML reply into
 * GetDoorbellAssociatedItemsResponse with a one-off BaseResponseParser. doParse creates the
 * response and hands the root node to parseResponse, which passes each child node to
 * parseInnerNode.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.request

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser.ReaderItemListParser
import com.lorvirio.alarmmobile.android.feature.garage.webservice.parser.GarageDoorItemListParser
import com.lorvirio.alarmmobile.android.feature.video.doorbell.webservice.response.GetDoorbellAssociatedItemsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the garage doors and door readers associated with the system's doorbells. The reply
 * lists them as the dashboard does (`gdl`, `rdl`).
 */
class GetDoorbellAssociatedItemsRequest(customerId: Int) : BaseTokenRequest<GetDoorbellAssociatedItemsResponse>(customerId) {

    override fun getAction(): String = "GetDoorbellAssociatedItems"

    /**
     * A new parser is built for each reply. A list whose node is missing keeps the empty ArrayList
     * the response starts with.
     */
    override fun doParseXml(parser: XmlPullParser): GetDoorbellAssociatedItemsResponse =
        object : BaseResponseParser<GetDoorbellAssociatedItemsResponse>() {
            override fun doParse(parser: XmlPullParser): GetDoorbellAssociatedItemsResponse =
                GetDoorbellAssociatedItemsResponse().also { parseResponse(parser.name, it, parser) }

            override fun parseInnerNode(innerNodeName: String, response: GetDoorbellAssociatedItemsResponse, parser: XmlPullParser) {
                // gdl and rdl each get their own list parser. Any other node goes to the base
                // handling, so the shared response fields still parse.
                when (innerNodeName) {
                    "gdl" -> response.garageDoorItemList = GarageDoorItemListParser().parse(parser)
                    "rdl" -> response.readerItemList = ReaderItemListParser().parse(parser)
                    else -> super.parseInnerNode(innerNodeName, response, parser)
                }
            }
        }.parse(parser)
}
