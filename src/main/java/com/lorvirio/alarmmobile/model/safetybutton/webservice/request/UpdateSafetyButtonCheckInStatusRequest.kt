/*
 * Sends a check-in's new status and the PIN as a PUT to that check-in's Status path; the reply is
 * typed as the updated check-in.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonCheckInResponse
import org.json.JSONObject

/**
 * Answers a check-in: status 3 snoozes it, 4 dismisses it; the PIN confirms the user.
 */
class UpdateSafetyButtonCheckInStatusRequest(checkInId: Int, status: Int, pin: String) :
    SafetyButtonMicroApiRequest<GetSafetyButtonCheckInResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.PUT
    override val requestPath: String = "api/v1/CheckIns/$checkInId/Status"
    /**
     * For id 7, status 4 and PIN p, the body is {"status":4,"pin":"p"}, sent to
     * api/v1/CheckIns/7/Status.
     */
    override val requestBody: JSONObject = JSONObject().put("status", status).put("pin", pin)
}
