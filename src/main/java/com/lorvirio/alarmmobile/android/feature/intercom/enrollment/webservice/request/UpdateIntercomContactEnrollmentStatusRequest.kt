/*
 * Builds the PATCH that sets the user's intercom contact enrollment, sent to the intercom micro
 * API, with the flag carried as a string parameter.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.request

import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.response.UpdateIntercomContactEnrollmentStatusResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import okhttp3.Response

/**
 * Sets whether the user's intercom contact is [enrolled] ("api/v1/Contact/Enrollment").
 */
class UpdateIntercomContactEnrollmentStatusRequest(enrolled: Boolean) : MicroApiRequest<UpdateIntercomContactEnrollmentStatusResponse>() {
    /**
     * Selects the intercom micro API, so the path below is resolved against that service.
     */
    override val microApiType = MicroApiEnum.IntercomMicroApi
    override val requestMethod = RequestMethodEnum.PATCH
    override val requestPath = "api/v1/Contact/Enrollment"
    /**
     * The flag is sent as the text "true" or "false" under the key isEnrolled.
     */
    override val requestParams: HashMap<String, String> = hashMapOf("isEnrolled" to "$enrolled")

    /**
     * The reply's body is never read: any response that gets here yields a new, empty response
     * object.
     */
    override fun doExtractResponse(response: Response) = UpdateIntercomContactEnrollmentStatusResponse()
}
