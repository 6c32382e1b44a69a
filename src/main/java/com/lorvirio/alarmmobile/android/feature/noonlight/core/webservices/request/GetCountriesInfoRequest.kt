package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.GetCountriesInfoResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the countries a phone number may belong to, with their phone prefixes. The reply is
 * JSON.
 */
class GetCountriesInfoRequest(customerId: Int) : BaseTokenRequest<GetCountriesInfoResponse>(customerId) {

    override fun getAction(): String = "GetCountriesInfo"

    override fun useJson(): Boolean = true
}
