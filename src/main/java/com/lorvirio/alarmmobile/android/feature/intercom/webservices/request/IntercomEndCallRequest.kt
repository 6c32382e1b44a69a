/*
 * Ends a call by a PATCH to the intercom micro API, with the call id in the path. The reply body
 * is ignored and an empty response object is returned.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomEndCallResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import okhttp3.Response

/**
 * Ends an accepted intercom call: "api/v1/Call/{callId}/end".
 */
class IntercomEndCallRequest(callId: Long) : MicroApiRequest<IntercomEndCallResponse>() {
    override val microApiType = MicroApiEnum.IntercomMicroApi
    override val requestMethod = RequestMethodEnum.PATCH
    /**
     * The Long id is written in decimal, so 9001 gives "api/v1/Call/9001/end".
     */
    override val requestPath = "api/v1/Call/$callId/end"

    override fun doExtractResponse(response: Response): IntercomEndCallResponse = IntercomEndCallResponse()
}
