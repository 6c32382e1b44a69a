package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.TwilioAccessTokenResult
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import org.json.JSONObject

/**
 * Asks for a voice access token ("api/v1/Token") to call [toIdentity] (empty: no one); [enabled]
 * tells whether this phone takes incoming voice calls.
 */
class TwilioGenerateTokenRequest(
    toIdentity: String,
    enabled: Boolean,
    mobileDeviceType: Int,
    mobileApplicationType: Int
) : MicroApiRequest<TwilioAccessTokenResult>() {
    override val microApiType = MicroApiEnum.AmbientVoice
    override val requestMethod = RequestMethodEnum.POST
    override val requestPath = "api/v1/Token"

    override val requestBody: JSONObject = JSONObject()
        .put("toIdentity", toIdentity)
        .put("isEnabled", enabled)
        .put("mobileDeviceType", mobileDeviceType)
        .put("mobileApplicationType", mobileApplicationType)
}
