/*
 * Posts the entered PIN for checking. No alarm id is sent, so the PIN is checked against the
 * profile rather than a particular alarm.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import org.json.JSONObject
import java.io.InputStream

/**
 * Checks the PIN the user enters against the safety button profile; a wrong PIN fails the request.
 */
class VerifyNoonlightAlarmPinRequest(alarmPin: String) : SafetyButtonMicroApiRequest<SafetyButtonResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath: String = "api/v1/Profiles/VerifyPin"
    override val requestBody: JSONObject = JSONObject().put("pin", alarmPin)

    /**
     * The reply body is never read; on success the caller gets an empty SafetyButtonResponse.
     */
    override fun doExtractResponse(inputStream: InputStream): SafetyButtonResponse = SafetyButtonResponse()
}
