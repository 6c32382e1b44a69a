package com.lorvirio.alarmmobile.model.shared.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.response.GetMicroApiInfoResponse

/**
 * Asks for the selected system's micro-API routing data; the new JWTs come back in the response's
 * SelectedCustomerPermissions, which the token listener stores.
 */
class GetMicroApiInfoRequest(customerId: Int) : BaseTokenRequest<GetMicroApiInfoResponse>(customerId) {

    override fun getAction(): String = "GetMicroApiInfo"

    override fun useJson(): Boolean = true
}
