package com.lorvirio.alarmmobile.android.feature.nami.webservices.request

import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.NamiGetAccountStatusResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum

/**
 * Reads the state of the customer's Nami account ("Created" once it can be used).
 */
class NamiGetAccountStatusRequest : NamiMicroApiRequest<NamiGetAccountStatusResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    override val requestPath: String = "api/v1/Account/Status"
}
