package com.lorvirio.alarmmobile.android.feature.nami.webservices.request

import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.NamiCreateAccountResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum

/**
 * Creates the customer's Nami account; the reply says whether it already existed.
 */
class NamiCreateAccountRequest : NamiMicroApiRequest<NamiCreateAccountResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath: String = "api/v1/Account"
}
