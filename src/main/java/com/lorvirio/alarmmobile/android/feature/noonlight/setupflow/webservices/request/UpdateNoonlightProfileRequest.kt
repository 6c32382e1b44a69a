/*
 * Builds a PUT to the profiles path from a NoonlightProfileModel, with a body holding the PIN and
 * the contacts list. The list is serialized by the shared Moshi instance using the file-level
 * LIST_TYPE.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonEmergencyContact
import org.json.JSONArray
import com.squareup.moshi.Types
import org.json.JSONObject

/**
 * Saves the user's safety button profile: the PIN and the emergency contacts.
 */
class UpdateNoonlightProfileRequest(model: NoonlightProfileModel) :
    SafetyButtonMicroApiRequest<UpdateNoonlightProfileResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.PUT
    override val requestPath: String = "api/v1/Profiles"
    /**
     * The body is built once, at construction. The pin is put as given, and the contacts are
     * turned into JSON text and parsed back into a JSONArray, so an empty list gives an empty
     * array.
     */
    override val requestBody: JSONObject = JSONObject()
        .put("pin", model.pin)
        .put("emergencyContacts", JSONArray(JSONParser.moshi.adapter<List<SafetyButtonEmergencyContact>>(LIST_TYPE).toJson(model.emergencyContacts)))
}

/**
 * Moshi needs the list's element type, which a plain List class would lose to erasure, so the
 * parameterized type is built once for the file.
 */
private val LIST_TYPE = Types.newParameterizedType(List::class.java, SafetyButtonEmergencyContact::class.java)
