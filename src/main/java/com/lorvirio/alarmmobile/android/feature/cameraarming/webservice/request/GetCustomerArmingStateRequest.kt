package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request

import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetCustomerArmingStateResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks how many of the system's cameras are armed by their rules, and the next scheduled change.
 * The reply is JSON.
 */
class GetCustomerArmingStateRequest(customerId: Int) : BaseTokenRequest<GetCustomerArmingStateResponse>(customerId) {

    override fun getAction(): String = "GetCustomerArmingState"

    override fun useJson(): Boolean = true
}
