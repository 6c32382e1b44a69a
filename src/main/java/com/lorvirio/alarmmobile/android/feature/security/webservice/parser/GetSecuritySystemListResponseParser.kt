/*
 * Turns an XML security system list reply into a GetSecuritySystemListResponse. doParse creates an
 * empty response and passes it to the base class's parseResponse under the root name "gsslr".
 * parseAttributes and parseInnerNode are the hooks that fill the response from the root's
 * attributes and from its child elements.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser

import com.lorvirio.alarmmobile.android.feature.security.SecurityCardUiPermutationEnum
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.webservice.parser.SensorStatusItemListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the "gsslr" reply: the common attributes, what the card shows ("scup"), the partitions in
 * an "asl" child and the sensors in an "ssl" child.
 */
class GetSecuritySystemListResponseParser : BaseResponseParser<GetSecuritySystemListResponse>() {

    override fun doParse(parser: XmlPullParser): GetSecuritySystemListResponse {
        val response = GetSecuritySystemListResponse()
        parseResponse("gsslr", response, parser)
        return response
    }

    override fun parseAttributes(response: GetSecuritySystemListResponse, parser: XmlPullParser) {
        super.parseAttributes(response, parser)
        // A missing "scup" attribute reads as 0 before fromInt maps it.
        response.securityCardUiPermutation = SecurityCardUiPermutationEnum.fromInt(getInteger(parser, "scup", 0))
    }

    override fun parseInnerNode(innerNodeName: String, response: GetSecuritySystemListResponse, parser: XmlPullParser) {
        // Any child other than "asl" or "ssl" goes to the base class. Without an "ssl" child,
        // sensorStatusItems stays null.
        when (innerNodeName) {
            "asl" -> response.armingStateItems = ArmingStateItemListParser().parse(parser)
            "ssl" -> response.sensorStatusItems = SensorStatusItemListParser().parse(parser)
            else -> super.parseInnerNode(innerNodeName, response, parser)
        }
    }
}
