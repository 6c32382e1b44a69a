/*
 * Builds the GetEventMessageDetails token request for one message id and parses its XML reply. An
 * anonymous parser fills the base fields and turns an inner em element into the response's
 * EventMessageItem. Every other inner node goes to the base parser.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice

import com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject.EventMessageItem
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the event message [eventMessageId] (the one the dashboard reply names): its title and
 * text come back in an "em" element (id, t, m).
 */
class GetEventMessageDetailsRequest(customerId: Int, eventMessageId: Int) :
    BaseTokenRequest<GetEventMessageDetailsResponse>(customerId) {

    init {
        setIntPostData("EventMessageId", eventMessageId)
    }

    override fun getAction(): String = "GetEventMessageDetails"

    override fun doParseXml(parser: XmlPullParser): GetEventMessageDetailsResponse =
        object : BaseResponseParser<GetEventMessageDetailsResponse>() {
            override fun doParse(parser: XmlPullParser) =
                GetEventMessageDetailsResponse().also { parseResponse(parser.name, it, parser) }

            override fun parseInnerNode(innerNodeName: String, responseObject: GetEventMessageDetailsResponse, parser: XmlPullParser) {
                // A missing id reads as -1 and a missing title or text as empty. If several em
                // elements arrive, the last one read is kept.
                if (innerNodeName == "em") {
                    responseObject.eventMessageItem =
                        EventMessageItem(getInteger(parser, "id", -1), getString(parser, "t", ""), getString(parser, "m", ""))
                } else {
                    super.parseInnerNode(innerNodeName, responseObject, parser)
                }
            }
        }.parse(parser)
}
