package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.parser.GetIrrigationDetailsResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Has the server load all the system's irrigation controllers again (after they were set up on
 * the web); the reply carries the irrigation details.
 */
class InitializeAllIrrigationControllersRequest(customerId: Int, useSecureConnection: Boolean) :
    BaseTokenRequest<GetIrrigationDetailsResponse>(customerId, useSecureConnection) {

    override fun getAction(): String = "InitializeAllIrrigationControllers"

    override fun doParseXml(parser: XmlPullParser): GetIrrigationDetailsResponse =
        GetIrrigationDetailsResponseParser().parse(parser)
}
