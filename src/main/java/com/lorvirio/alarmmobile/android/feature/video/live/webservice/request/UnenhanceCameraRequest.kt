/*
 * Posts the UnenhanceCamera action for a customer with a single compute id and reads the XML
 * command reply.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseCommandResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Returns an enhanced stream to its full view.
 */
class UnenhanceCameraRequest(customerId: Int, computeId: Int) : BaseTokenRequest<BaseMwsResponse>(customerId) {

    init {
        // Only the compute id is posted here; the customer id goes to the base token request.
        setIntPostData("ComputeId", computeId)
    }

    override fun getAction(): String = "UnenhanceCamera"

    override fun doParseXml(parser: XmlPullParser): BaseMwsResponse = BaseCommandResponseParser().parse(parser)
}
