package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.ValidatePhoneNumberResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest
import org.json.JSONObject

/**
 * Checks the phone number the user gives for the safety button; the reply says whether the user
 * must confirm it before the one-time code is sent.
 */
class ValidatePhoneNumberRequest(phoneNumber: String, countryId: Int) :
    SafetyButtonMicroApiRequest<ValidatePhoneNumberResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath: String = "api/v1/Profiles/ValidatePhoneNumber"
    override val requestBody: JSONObject = JSONObject().put("phoneNumber", phoneNumber).put("countryId", countryId)
}
