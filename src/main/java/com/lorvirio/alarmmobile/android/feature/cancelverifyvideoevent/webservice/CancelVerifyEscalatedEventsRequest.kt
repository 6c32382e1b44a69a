/*
 * Posts the user's answer for one escalated incident to the cancel/verify micro API as a JSON body
 * holding the incident id and the isVerified flag.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import org.json.JSONObject

/**
 * Sends the user's answer to the escalated incident [incidentId]: verified, or cancelled.
 */
class CancelVerifyEscalatedEventsRequest(
    private val incidentId: String,
    private val isVerified: Boolean
) : MicroApiRequest<CancelVerifyEscalatedEventsResponse>() {
    override val microApiType = MicroApiEnum.CancelVerify
    override val requestMethod = RequestMethodEnum.POST
    override val requestPath = "api/v1/cancelVerify/escalatedEvents/action"
    /**
     * Builds a new object on each read, for example {"id":"42","isVerified":true}.
     */
    override val requestBody: JSONObject
        get() = JSONObject().put("id", incidentId).put("isVerified", isVerified)
}
