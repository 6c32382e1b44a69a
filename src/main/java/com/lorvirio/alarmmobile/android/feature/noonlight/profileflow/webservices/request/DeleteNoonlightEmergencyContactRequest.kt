/*
 * Builds a DELETE call to the safety button micro API for one emergency contact, named by its id
 * in the path, and parses the reply as UpdateNoonlightProfileResponse.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonMicroApiRequest

/**
 * Removes an emergency contact; the reply is the profile without it.
 */
class DeleteNoonlightEmergencyContactRequest(contactId: Int) :
    SafetyButtonMicroApiRequest<UpdateNoonlightProfileResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.DELETE
    /**
     * The id is written into the path as decimal text, so contactId 12 gives
     * api/v1/EmergencyContacts/12.
     */
    override val requestPath: String = "api/v1/EmergencyContacts/$contactId"
}
