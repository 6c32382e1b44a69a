package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request

import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.GetSmartArmingRulesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the smart arming rules of the customer [id] names. The reply is JSON.
 */
class GetSmartArmingRulesRequest(id: Int) : BaseTokenRequest<GetSmartArmingRulesResponse>(id) {

    override fun getAction(): String = "GetSmartArmingRules"

    override fun useJson(): Boolean = true
}
