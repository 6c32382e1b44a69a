/*
 * Builds the POST that cancels a commissioning session on the CustomerMatter micro API.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.request

import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.CancelCommissioningDeviceResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import org.json.JSONObject

internal class CancelCommissioningDeviceRequest(sessionId: String, fabricId: String, nodeId: String) : MicroApiRequest<CancelCommissioningDeviceResponse>() {
    override val microApiType: MicroApiEnum = MicroApiEnum.CustomerMatter
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    /**
     * The session id is put into the path as given, e.g. "abc" →
     * api/v1/CommissioningSession/abc/Cancel.
     */
    override val requestPath: String = "api/v1/CommissioningSession/$sessionId/Cancel"
    /**
     * The body names the device by both ids, as {"fabricId": …, "nodeId": …}.
     */
    override val requestBody: JSONObject = JSONObject().put("fabricId", fabricId).put("nodeId", nodeId)
}
