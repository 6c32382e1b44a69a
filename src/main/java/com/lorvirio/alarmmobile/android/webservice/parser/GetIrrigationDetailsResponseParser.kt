/*
 * Parses an irrigation details reply into GetIrrigationDetailsResponse. The controllers are read
 * from the "irl" child with the same item parser the dashboard reply uses.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.irrigation.webservice.parser.IrrigationControllerItemListParser
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads an irrigation details reply: the common attributes, whatever its root element, and the
 * controllers ("irl", as in the dashboard reply).
 */
class GetIrrigationDetailsResponseParser : BaseResponseParser<GetIrrigationDetailsResponse>() {

    override fun doParse(parser: XmlPullParser): GetIrrigationDetailsResponse {
        val response = GetIrrigationDetailsResponse()
        // parser.name is the name of the element the parser is on, so whatever root it is
        // positioned on is taken as the expected root name.
        parseResponse(parser.name, response, parser)
        return response
    }

    override fun parseInnerNode(innerNodeName: String, responseObject: GetIrrigationDetailsResponse, parser: XmlPullParser) {
        if (innerNodeName == "irl") {
            // A second "irl" child would replace the list read from the first.
            responseObject.irrigationControllerItems = IrrigationControllerItemListParser().parse(parser)
        } else {
            // Any other child goes to the base class.
            super.parseInnerNode(innerNodeName, responseObject, parser)
        }
    }
}
