package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseCommandResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import org.xmlpull.v1.XmlPullParser

/** Asks a care receiver's phone for its location now; the location comes back on the websocket. */
class SendQueryLocationCommandRequest(customerId: Int, careReceiverId: Int) : BaseTokenRequest<BaseCommandResponse>(customerId) {

    init {
        setPostData("CareReceiverId", careReceiverId.toString())
    }

    override fun getAction(): String = "SendQueryLocationCommand"

    override fun doParseXml(parser: XmlPullParser): BaseCommandResponse = BaseCommandResponseParser().parse(parser)
}
