/*
 * Builds the POST that sends a session's onboarding payload to the CustomerMatter micro API so it
 * can look up the device.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.request

import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.LookupDeviceInfoResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import org.json.JSONObject

internal class LookupDeviceInfoRequest(sessionId: String, onboardingPayload: String) : MicroApiRequest<LookupDeviceInfoResponse>() {
    override val microApiType: MicroApiEnum = MicroApiEnum.CustomerMatter
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath: String = "api/v1/CommissioningSession/$sessionId/LookupDeviceInfo"
    /**
     * The payload string is sent unchanged, as {"onboardingPayload": …}.
     */
    override val requestBody: JSONObject = JSONObject().put("onboardingPayload", onboardingPayload)
}
