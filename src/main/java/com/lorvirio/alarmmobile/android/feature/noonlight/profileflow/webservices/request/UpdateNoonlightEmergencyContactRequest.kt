/*
 * Builds a PUT to the emergency contacts path whose body is the whole contact, serialized by the
 * shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonEmergencyContact
import org.json.JSONObject

/**
 * Adds an emergency contact, or changes the one with the contact's id.
 */
class UpdateNoonlightEmergencyContactRequest(contact: SafetyButtonEmergencyContact) :
    SafetyButtonMicroApiRequest<UpdateNoonlightProfileResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.PUT
    override val requestPath: String = "api/v1/EmergencyContacts"
    /**
     * The contact is turned into JSON text by Moshi's adapter for SafetyButtonEmergencyContact and
     * parsed back by JSONObject, so the body holds exactly the fields that adapter writes. This
     * runs once, when the request is constructed, so later changes to the contact are not sent.
     */
    override val requestBody: JSONObject = JSONObject(JSONParser.moshi.adapter(SafetyButtonEmergencyContact::class.java).toJson(contact))
}
