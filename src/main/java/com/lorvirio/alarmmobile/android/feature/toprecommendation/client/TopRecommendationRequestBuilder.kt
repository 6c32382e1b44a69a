/*
 * Creates fresh request objects: a card-info request with no parameters, and an item-action
 * request.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.client

import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request.GetTopRecommendationCardInfoRequest
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request.RecommendedItemActionRequest

/**
 * Builds the top recommendation client's requests.
 */
class TopRecommendationRequestBuilder {
    fun buildTopRecommendationCardInfoRequest() = GetTopRecommendationCardInfoRequest()

    /**
     * The three ids pass through unchanged and in the same order; RecommendedItemActionRequest
     * puts them in its JSON body.
     */
    fun buildRecommendedItemActionRequest(inboxItemId: Int, actionId: Int, recommendationVariantId: Int) =
        RecommendedItemActionRequest(inboxItemId, actionId, recommendationVariantId)
}
