/*
 * Holds the card info the micro API returned. The default is an empty card info, so a response
 * always has one.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response

import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedItem
import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.TopRecommendationCardInfo
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

/**
 * The top recommendation card's info; the reply's body is the [TopRecommendationCardInfo].
 */
@JsonClass(generateAdapter = true)
class GetTopRecommendationCardInfoResponse(val cardInfo: TopRecommendationCardInfo = TopRecommendationCardInfo()) : BaseMicroApiResponse() {
    /**
     * Reads through to cardInfo on every access, so it always lists exactly that card info's
     * items.
     */
    val recommendedItems: List<RecommendedItem>
        get() = cardInfo.recommendedItems
}
