/*
 * Builds an UberUpdatePushDeviceToken call. No token is posted here, and the call has no fields of
 * its own beyond its BaseTokenRequest base. The reply is read by BaseCommandResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseCommandResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Tells all the user's systems this device's new push token.
 */
class UberUpdatePushDeviceTokenRequest(customerId: Int) : BaseTokenRequest<BaseCommandResponse>(customerId) {

    override fun getAction(): String = "UberUpdatePushDeviceToken"

    override fun doParseXml(parser: XmlPullParser): BaseCommandResponse = BaseCommandResponseParser().parse(parser)
}
