/*
 * Declines a call by a PATCH to the intercom micro API, with the call id in the path. The reply
 * body is not read, so the result is always an empty response object.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomDeclineCallResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import okhttp3.Response

/**
 * Declines an incoming intercom call, like accept and buzz: "api/v1/Call/{callId}/decline".
 */
class IntercomDeclineCallRequest(callId: Long) : MicroApiRequest<IntercomDeclineCallResponse>() {
    override val microApiType = MicroApiEnum.IntercomMicroApi
    override val requestMethod = RequestMethodEnum.PATCH
    /**
     * The Long id is written in decimal, so 9001 gives "api/v1/Call/9001/decline".
     */
    override val requestPath = "api/v1/Call/$callId/decline"

    override fun doExtractResponse(response: Response): IntercomDeclineCallResponse = IntercomDeclineCallResponse()
}
