/*
 * Builds a StopIrrigationWatering call for one controller id and reads its reply with a new
 * BaseCommandResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseCommandResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Stops an irrigation controller's watering.
 */
class StopIrrigationWateringRequest(customerId: Int, controllerId: Int) : BaseTokenRequest<BaseCommandResponse>(customerId) {

    init {
        // The call names only the controller; no zone or duration is posted.
        setIntPostData("ControllerId", controllerId)
    }

    override fun getAction(): String = "StopIrrigationWatering"

    override fun doParseXml(parser: XmlPullParser): BaseCommandResponse = BaseCommandResponseParser().parse(parser)
}
