/*
 * Builds a GetWaterListResponse from XML. doParse creates an empty response and fills it through
 * parseResponse under the element name "gwlr". parseInnerNode sends "wsl" and "wmvl" to a new list
 * parser for each list, and passes every other node name to the base parser.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the "gwlr" reply: the common attributes, the water sensors ("wsl") and the water meter
 * valves ("wmvl").
 */
class GetWaterListResponseParser : BaseResponseParser<GetWaterListResponse>() {

    override fun doParse(parser: XmlPullParser): GetWaterListResponse {
        val response = GetWaterListResponse()
        parseResponse("gwlr", response, parser)
        return response
    }

    override fun parseInnerNode(innerNodeName: String, response: GetWaterListResponse, parser: XmlPullParser) {
        // Any name other than the two lists falls through to the base parser, which handles the
        // attributes every reply shares.
        when (innerNodeName) {
            "wsl" -> response.waterSensorsList = WaterSensorItemListParser().parse(parser)
            "wmvl" -> response.waterMeterValvesList = WaterMeterValveItemListParser().parse(parser)
            else -> super.parseInnerNode(innerNodeName, response, parser)
        }
    }
}
