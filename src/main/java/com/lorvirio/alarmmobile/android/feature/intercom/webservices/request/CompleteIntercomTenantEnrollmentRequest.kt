/*
 * Tells the intercom micro API to finish a tenant's enrollment by POST, with the person id in the
 * path. The reply body is never read, so any reply the base request accepts becomes an empty
 * status response.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.response.UpdateIntercomContactEnrollmentStatusResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import okhttp3.Response

/**
 * Completes the intercom enrollment of tenant [personId] ("api/v1/Tenant/{personId}/CompleteEnrollment");
 * its reply is an enrollment status update.
 */
class CompleteIntercomTenantEnrollmentRequest(personId: Int) : MicroApiRequest<UpdateIntercomContactEnrollmentStatusResponse>() {
    override val microApiType = MicroApiEnum.IntercomMicroApi
    override val requestMethod = RequestMethodEnum.POST
    /**
     * The id is written in decimal, so person 42 gives "api/v1/Tenant/42/CompleteEnrollment".
     */
    override val requestPath = "api/v1/Tenant/$personId/CompleteEnrollment"

    override fun doExtractResponse(response: Response) = UpdateIntercomContactEnrollmentStatusResponse()
}
