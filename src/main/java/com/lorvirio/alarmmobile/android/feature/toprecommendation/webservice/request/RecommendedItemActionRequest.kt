/*
 * POSTs the user's choice on a recommended item to the itemAction path of the TopRecommendation
 * micro API. The JSON body is built once, at construction, from the three constructor arguments.
 * The reply body is never read.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request

import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.RecommendedItemActionResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import okhttp3.Response
import org.json.JSONObject

/**
 * Tells the top recommendation micro API which action the user took on a recommended item.
 */
class RecommendedItemActionRequest(
    inboxItemId: Int,
    actionId: Int,
    recommendationVariantId: Int
) : MicroApiRequest<RecommendedItemActionResponse>() {
    override val microApiType = MicroApiEnum.TopRecommendation
    override val requestMethod = RequestMethodEnum.POST
    override val requestPath = "api/v1/topRecommendation/itemAction"
    /**
     * JSONObject.put returns the same object, so the chain yields one body holding all three keys,
     * named exactly as the server expects.
     */
    override val requestBody: JSONObject = JSONObject()
        .put("inboxItemId", inboxItemId)
        .put("actionId", actionId)
        .put("recommendationVariantId", recommendationVariantId)

    /** The reply carries nothing the app reads. */
    override fun doExtractResponse(response: Response) = RecommendedItemActionResponse()
}
