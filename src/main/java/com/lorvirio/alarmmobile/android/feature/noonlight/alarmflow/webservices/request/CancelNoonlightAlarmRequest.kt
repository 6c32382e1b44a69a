/*
 * Cancels an open alarm with a PUT. The alarm id goes in the path and the PIN goes in the JSON
 * body.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import org.json.JSONObject
import java.io.InputStream

/**
 * Cancels the user's safety button alarm; the PIN confirms the user. The reply carries no data.
 */
class CancelNoonlightAlarmRequest(alarmId: Int, alarmPin: String) : SafetyButtonMicroApiRequest<SafetyButtonResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.PUT
    override val requestPath: String = "api/v1/Alarms/$alarmId/Cancel"
    override val requestBody: JSONObject = JSONObject().put("pin", alarmPin)

    /**
     * The stream is never read, so success shows only in the request not failing. The caller then
     * gets an empty SafetyButtonResponse.
     */
    override fun doExtractResponse(inputStream: InputStream): SafetyButtonResponse = SafetyButtonResponse()
}
