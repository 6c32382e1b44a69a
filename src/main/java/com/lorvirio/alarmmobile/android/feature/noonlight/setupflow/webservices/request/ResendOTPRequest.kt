/*
 * Builds a POST with no parameters to the profiles resend path. NoonlightClientImpl queues it and
 * lists it among the requests whose updates it takes.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.ResendOTPResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest
import org.json.JSONObject

/**
 * Asks for a new one-time code for the phone number being verified.
 */
class ResendOTPRequest : SafetyButtonMicroApiRequest<ResendOTPResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath: String = "api/v1/Profiles/ResendOtp"
    /**
     * The body is an empty JSON object, so neither a number nor a code is sent.
     */
    override val requestBody: JSONObject = JSONObject()
}
