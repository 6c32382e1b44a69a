/*
 * Posts the AcknowledgeTroubleBeep action and reads its reply with an inline BaseResponseParser
 * that adds nothing to the base parsing.
 */
package com.lorvirio.alarmmobile.android.feature.silencetroublebeeps.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Tells the server the user has heard the panel's trouble beeps, so it silences them.
 */
class AcknowledgeTroubleBeepRequest(customerId: Int) : BaseTokenRequest<AcknowledgeTroubleBeepResponse>(customerId) {

    override fun getAction(): String = "AcknowledgeTroubleBeep"

    override fun doParseXml(parser: XmlPullParser): AcknowledgeTroubleBeepResponse =
        object : BaseResponseParser<AcknowledgeTroubleBeepResponse>() {
            // The root name is taken from the element the parser is on, so no fixed root name is
            // required.
            override fun doParse(parser: XmlPullParser) =
                AcknowledgeTroubleBeepResponse().also { parseResponse(parser.name, it, parser) }
        }.parse(parser)
}
