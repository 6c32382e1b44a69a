/*
 * Sends the phone's current latitude and longitude for an open alarm, as a PUT to that alarm's
 * location path.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import org.json.JSONObject
import java.io.InputStream

/**
 * Tells the responders where the phone is now while its safety button alarm is open.
 */
class UpdateNoonlightAlarmLocationRequest(alarmId: Int, latitude: Double, longitude: Double) :
    SafetyButtonMicroApiRequest<SafetyButtonResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.PUT
    override val requestPath: String = "api/v1/Alarms/$alarmId/Location"
    /**
     * Only the two coordinates go in the body. Unlike alarm creation, no accuracy is sent here.
     */
    override val requestBody: JSONObject = JSONObject().put("latitude", latitude).put("longitude", longitude)

    /**
     * The reply is not read; an empty SafetyButtonResponse is returned whenever the request
     * succeeds.
     */
    override fun doExtractResponse(inputStream: InputStream): SafetyButtonResponse = SafetyButtonResponse()
}
