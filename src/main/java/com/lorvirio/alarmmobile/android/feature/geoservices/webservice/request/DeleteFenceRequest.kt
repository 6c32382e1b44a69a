/*
 * Sends the DeleteFence action with one fence id in the post data and reads the reply into a
 * DeleteFenceResponse, which carries only the shared fields.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.DeleteFenceResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Deletes one fence of the customer.
 */
class DeleteFenceRequest(customerId: Int, fenceId: Long) : BaseTokenRequest<DeleteFenceResponse>(customerId) {

    init {
        setPostData("FenceId", fenceId.toString())
    }

    override fun doParseXml(parser: XmlPullParser): DeleteFenceResponse =
        object : BaseResponseParser<DeleteFenceResponse>() {
            // The tag "dfr" handed to parseResponse names the reply's root element, in the same
            // way that "gafcr" does for the fence list reply.
            override fun doParse(parser: XmlPullParser) = DeleteFenceResponse().also { parseResponse("dfr", it, parser) }
        }.parse(parser)

    override fun getAction(): String = "DeleteFence"
}
