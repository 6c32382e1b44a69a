package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse

/**
 * Asks for the user's safety button profile: PIN and emergency contacts.
 */
class GetSafetyButtonProfileRequest : SafetyButtonMicroApiRequest<GetSafetyButtonProfileResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    override val requestPath: String = "api/v1/Profiles"
}
