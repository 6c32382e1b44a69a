/*
 * Builds a GET to the safety button micro API's subscriptions path with no parameters.
 * NoonlightClientImpl queues it and lists its class among the requests whose updates it takes.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response.GetNoonlightSubscriptionsResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest

/**
 * Asks for the account's safety button subscriptions and the users holding them.
 */
class GetNoonlightSubscriptionsRequest : SafetyButtonMicroApiRequest<GetNoonlightSubscriptionsResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    /**
     * The path is fixed, so every instance asks for the same data.
     */
    override val requestPath: String = "api/v1/Subscriptions"
}
