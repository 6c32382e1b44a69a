package com.lorvirio.alarmmobile.android.feature.security.webservice.parser

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the "gsslr" reply: the common attributes and the partitions in an "asl" child.
 */
class GetSecuritySystemListResponseParser : BaseResponseParser<GetSecuritySystemListResponse>() {

    override fun doParse(parser: XmlPullParser): GetSecuritySystemListResponse {
        val response = GetSecuritySystemListResponse()
        parseResponse("gsslr", response, parser)
        return response
    }

    override fun parseInnerNode(innerNodeName: String, response: GetSecuritySystemListResponse, parser: XmlPullParser) {
        when (innerNodeName) {
            "asl" -> response.armingStateItems = ArmingStateItemListParser().parse(parser)
            else -> super.parseInnerNode(innerNodeName, response, parser)
        }
    }
}
