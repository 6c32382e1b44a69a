/*
 * Builds a GET to the safety button micro API with a fixed path and no parameters.
 * NoonlightClientImpl sends it through the suspend doGetSupportedCountries and waits for the
 * reply.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.response.GetSupportedCountriesResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest

/**
 * Asks for the countries the safety button serves, with their phone prefixes.
 */
class GetSupportedCountriesRequest : SafetyButtonMicroApiRequest<GetSupportedCountriesResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    override val requestPath: String = "api/v1/Countries"
}
