package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request

import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetRulesArmingStateResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the arming state of the system's camera rules. The reply is JSON.
 */
class GetRulesArmingStateRequest(customerId: Int) : BaseTokenRequest<GetRulesArmingStateResponse>(customerId) {

    override fun getAction(): String = "GetRulesArmingState"

    override fun useJson(): Boolean = true
}
