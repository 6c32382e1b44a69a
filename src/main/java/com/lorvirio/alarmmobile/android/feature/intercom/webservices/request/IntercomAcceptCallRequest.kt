/*
 * Builds a PATCH request to the intercom micro API that accepts the call named by callId in the
 * request path, sending the device uid and the application type as request parameters.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomAcceptCallResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import okhttp3.Response

/**
 * Accept Intercom for a call Request
 */
class IntercomAcceptCallRequest(callId: Long, mobileDeviceUid: String, mobileApplicationType: Int = 15) : MicroApiRequest<IntercomAcceptCallResponse>() {
    override val microApiType = MicroApiEnum.IntercomMicroApi
    override val requestMethod = RequestMethodEnum.PATCH
    override val requestPath = "api/v1/Call/$callId/accept"

    /**
     * The application type is sent in its decimal string form and defaults to 15 when the caller
     * does not pass one.
     */
    override val requestParams: HashMap<String, String> = hashMapOf(
        "mobileDeviceUid" to mobileDeviceUid,
        "mobileApplicationType" to "$mobileApplicationType"
    )





    /**
     * The HTTP response is not read, so every response yields an empty IntercomAcceptCallResponse.
     */
    override fun doExtractResponse(response: Response): IntercomAcceptCallResponse = IntercomAcceptCallResponse()
}
