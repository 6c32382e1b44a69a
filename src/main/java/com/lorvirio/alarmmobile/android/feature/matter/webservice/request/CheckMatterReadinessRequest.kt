/*
 * Builds a GET with no body that asks the CustomerMatter micro API whether the given commissioning
 * session is Matter-ready. The session id sits in the path, e.g. "abc" →
 * api/v1/CommissioningSession/abc/MatterReadiness.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.request

import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.CheckMatterReadinessResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

internal class CheckMatterReadinessRequest(sessionId: String) : MicroApiRequest<CheckMatterReadinessResponse>() {
    override val microApiType: MicroApiEnum = MicroApiEnum.CustomerMatter
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    override val requestPath: String = "api/v1/CommissioningSession/$sessionId/MatterReadiness"
}
