/*
 * Declares the suspend calls that fetch the top recommendation card and report an action on a
 * recommended item. Each call returns its typed response inside a CoroutineResponse. Because the
 * interface extends AlarmClient, implementations also take on that base client's contract.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.client

import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.GetTopRecommendationCardInfoResponse
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.RecommendedItemActionResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

interface TopRecommendationClient : AlarmClient {
    suspend fun doGetTopRecommendationCardInfoRequest():
            CoroutineResponse<GetTopRecommendationCardInfoResponse>

    suspend fun doRecommendedItemActionRequest(
        inboxItemId: Int,
        actionId: Int,
        recommendationVariantId: Int
    ): CoroutineResponse<RecommendedItemActionResponse>
}
