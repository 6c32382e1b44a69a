/*
 * Builds the DismissEventMessage token request for a customer, posting the message id and the
 * never-show-again flag. It parses the reply into a DismissEventMessageResponse that holds only
 * the shared base fields.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Dismisses the event message [eventMessageId]; [doNotShowAgain] keeps it from coming back.
 */
class DismissEventMessageRequest(customerId: Int, eventMessageId: Int, doNotShowAgain: Boolean) :
    BaseTokenRequest<DismissEventMessageResponse>(customerId) {

    init {
        setIntPostData("EventMessageId", eventMessageId)
        // The flag is sent as the text "true" or "false".
        setPostData("DoNotShowAgain", doNotShowAgain.toString())
    }

    override fun getAction(): String = "DismissEventMessage"

    override fun doParseXml(parser: XmlPullParser): DismissEventMessageResponse =
        object : BaseResponseParser<DismissEventMessageResponse>() {
            // No inner nodes are handled here; parseResponse fills the base fields from the
            // current element.
            override fun doParse(parser: XmlPullParser) =
                DismissEventMessageResponse().also { parseResponse(parser.name, it, parser) }
        }.parse(parser)
}
