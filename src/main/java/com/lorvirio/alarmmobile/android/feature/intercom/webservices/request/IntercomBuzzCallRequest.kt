/*
 * Builds a PATCH request to the intercom micro API that buzzes the call named by callId. Its
 * method, path pattern and parameters mirror the accept request, with an added isNotification
 * flag.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomBuzzCallResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import okhttp3.Response

class IntercomBuzzCallRequest(
        callId: Long,
        isNotification: Boolean,
        mobileDeviceUid: String,
        mobileApplicationType: Int = 15
) : MicroApiRequest<IntercomBuzzCallResponse>() {

    override val microApiType = MicroApiEnum.IntercomMicroApi

    override val requestMethod = RequestMethodEnum.PATCH

    override val requestPath = "api/v1/Call/$callId/buzz"

    /**
     * Every value is sent as a string: isNotification becomes "true" or "false", and the
     * application type becomes its decimal form, which defaults to 15.
     */
    override val requestParams: HashMap<String, String> = hashMapOf(
            "isNotification" to isNotification.toString(),
            "mobileDeviceUid" to mobileDeviceUid,
            "mobileApplicationType" to mobileApplicationType.toString()
    )

    /**
     * The response is not read, so the call always yields an empty IntercomBuzzCallResponse.
     */
    override fun doExtractResponse(response: Response): IntercomBuzzCallResponse {
        return IntercomBuzzCallResponse()
    }
}
