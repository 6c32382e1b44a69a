/*
 * Builds a GetIrrigationDetails call with no fields of its own. Its reply is parsed by
 * GetIrrigationDetailsResponseParser, the same parser InitializeAllIrrigationControllersRequest
 * uses, so both give a GetIrrigationDetailsResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.parser.GetIrrigationDetailsResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the system's irrigation controllers.
 */
class GetIrrigationDetailsRequest(customerId: Int) : BaseTokenRequest<GetIrrigationDetailsResponse>(customerId) {

    override fun getAction(): String = "GetIrrigationDetails"

    override fun doParseXml(parser: XmlPullParser): GetIrrigationDetailsResponse =
        GetIrrigationDetailsResponseParser().parse(parser)
}
