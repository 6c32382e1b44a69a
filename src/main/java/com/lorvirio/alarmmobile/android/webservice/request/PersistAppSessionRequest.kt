package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseCommandResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Keeps the app's session alive while a web page of the app is in use.
 */
class PersistAppSessionRequest(customerId: Int) : BaseTokenRequest<BaseCommandResponse>(customerId) {

    override fun getAction(): String = "PersistAppSession"

    override fun doParseXml(parser: XmlPullParser): BaseCommandResponse = BaseCommandResponseParser().parse(parser)
}
