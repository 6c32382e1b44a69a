/*
 * Fetches all of the user's check-ins with a GET; the reply is typed as
 * GetAllSafetyButtonCheckInResponse, which holds them in checkins.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetAllSafetyButtonCheckInResponse

class GetAllSafetyButtonCheckInRequest : SafetyButtonMicroApiRequest<GetAllSafetyButtonCheckInResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    override val requestPath: String = "api/v1/CheckIns"
}
