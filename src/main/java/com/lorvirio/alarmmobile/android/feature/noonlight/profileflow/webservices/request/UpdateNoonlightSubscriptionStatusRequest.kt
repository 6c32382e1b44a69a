/*
 * Builds a PUT to one subscription, named by its id in the path, with a body that holds only the
 * new status string.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response.UpdateNoonlightSubscriptionStatusResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest
import org.json.JSONObject

/**
 * Turns one user's safety button subscription on or off.
 */
class UpdateNoonlightSubscriptionStatusRequest(subscriptionId: Int, accountStatus: String) :
    SafetyButtonMicroApiRequest<UpdateNoonlightSubscriptionStatusResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.PUT
    override val requestPath: String = "api/v1/Subscriptions/$subscriptionId"
    /**
     * accountStatus is put unchanged under the key status; no value is checked here, and the id
     * goes only into the path.
     */
    override val requestBody: JSONObject = JSONObject().put("status", accountStatus)
}
