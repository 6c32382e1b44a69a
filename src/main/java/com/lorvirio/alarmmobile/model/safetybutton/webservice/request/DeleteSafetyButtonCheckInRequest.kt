/*
 * Builds the DELETE for one check-in: the id goes in the path and the PIN in requestParams.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import java.io.InputStream

/**
 * Deletes a check-in; the PIN confirms the user. The reply carries no data.
 */
class DeleteSafetyButtonCheckInRequest(checkInId: Int, pin: String) :
    SafetyButtonMicroApiRequest<SafetyButtonResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.DELETE
    /**
     * For example, an id of 42 gives api/v1/CheckIns/42.
     */
    override val requestPath: String = "api/v1/CheckIns/$checkInId"
    override val requestParams: HashMap<String, String> = hashMapOf("pin" to pin)

    /**
     * Returns a fresh empty response without reading the stream, so no parsing runs on the reply.
     */
    override fun doExtractResponse(inputStream: InputStream): SafetyButtonResponse = SafetyButtonResponse()
}
