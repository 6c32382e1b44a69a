/*
 * Builds the POST that raises an alarm, sending the model's latitude, longitude and accuracy as a
 * JSON body; the reply is typed as CreateSafetyButtonAlarmResponse.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonCreateAlarmModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.CreateSafetyButtonAlarmResponse
import org.json.JSONObject

/**
 * Raises a safety button alarm at the phone's location.
 */
class CreateSafetyButtonAlarmRequest(model: SafetyButtonCreateAlarmModel) :
    SafetyButtonMicroApiRequest<CreateSafetyButtonAlarmResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath: String = "api/v1/Alarms"
    override val requestBody: JSONObject = JSONObject()
        .put("latitude", model.latitude)
        .put("longitude", model.longitude)
        .put("accuracy", model.accuracy.toDouble())
}
