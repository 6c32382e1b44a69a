/*
 * A body-less GET to the cardInfo path of the TopRecommendation micro API, whose reply is parsed
 * as GetTopRecommendationCardInfoResponse.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request

import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.GetTopRecommendationCardInfoResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

/**
 * Asks the top recommendation micro API for the items the card shows.
 */
class GetTopRecommendationCardInfoRequest : MicroApiRequest<GetTopRecommendationCardInfoResponse>() {
    override val microApiType = MicroApiEnum.TopRecommendation
    override val requestMethod = RequestMethodEnum.GET
    /**
     * The path has no leading slash and carries no query parameters.
     */
    override val requestPath = "api/v1/topRecommendation/cardInfo"
}
