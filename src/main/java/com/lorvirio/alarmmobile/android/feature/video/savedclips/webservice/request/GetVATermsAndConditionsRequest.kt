/*
 * Builds the GetVATermsAndConditions call, which adds no post data of its own; only the customer
 * id goes to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetVATermsAndConditionsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * JSON action "GetVATermsAndConditions".
 */
class GetVATermsAndConditionsRequest(
    customerId: Int,
) : BaseTokenRequest<GetVATermsAndConditionsResponse>(customerId) {

    override fun getAction(): String = "GetVATermsAndConditions"

    override fun useJson(): Boolean = true
}
