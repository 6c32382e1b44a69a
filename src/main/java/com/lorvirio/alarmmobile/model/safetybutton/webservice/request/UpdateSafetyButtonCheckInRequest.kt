/*
 * Saves an edited check-in with a PUT to that check-in's path, sending the editable fields and the
 * PIN as a JSON body.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonCheckInResponse
import org.json.JSONObject

class UpdateSafetyButtonCheckInRequest(model: SafetyButtonCheckInRequestModel) :
    SafetyButtonMicroApiRequest<GetSafetyButtonCheckInResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.PUT
    /**
     * Only the path carries the id, and the body has none; for example, 15 gives
     * api/v1/CheckIns/15.
     */
    override val requestPath: String = "api/v1/CheckIns/${model.checkInId}"
    /**
     * Captured at construction, so a later change to the model's var pin is not sent.
     */
    override val requestBody: JSONObject = JSONObject()
        .put("description", model.description)
        .put("scheduledDateTime", model.scheduledDateTime)
        .put("responseDueBy", model.responseDueBy)
        .put("includeEmergencyContacts", model.includeEmergencyContacts)
        .put("pin", model.pin)
}
