package com.lorvirio.alarmmobile.android.feature.nami.webservices.request

import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GenerateNamiSessionCodeResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum

/**
 * Asks for a one-time session code that the Nami SDK signs in with.
 */
class GenerateNamiSessionCodeRequest : NamiMicroApiRequest<GenerateNamiSessionCodeResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath: String = "api/v1/Session/Code"
}
