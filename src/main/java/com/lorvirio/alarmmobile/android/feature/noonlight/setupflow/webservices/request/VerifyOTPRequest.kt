/*
 * Builds the POST that submits the one-time code, with the body {"passCode": passCode}; it
 * overrides the method, path and body of SafetyButtonMicroApiRequest and types the reply as
 * VerifyOTPResponse.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.VerifyOTPResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest
import org.json.JSONObject

/**
 * Sends the one-time code the user received on the phone number being verified.
 */
class VerifyOTPRequest(passCode: String) : SafetyButtonMicroApiRequest<VerifyOTPResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath: String = "api/v1/Profiles/VerifyOtp"
    /**
     * The code goes out exactly as passed; nothing here trims or checks it.
     */
    override val requestBody: JSONObject = JSONObject().put("passCode", passCode)
}
