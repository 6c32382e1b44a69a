package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request.GetTopRecommendationCardInfoRequest
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request.RecommendedItemActionRequest
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate

/**
 * The top recommendation card's delegate: its card info and item action requests concern the card.
 */
internal class TopRecommendationDashboardCardDelegate : DashboardCardDelegate() {
    override val relevantRequests: Set<String> = hashSetOf(
        GetTopRecommendationCardInfoRequest::class.java.canonicalName,
        RecommendedItemActionRequest::class.java.canonicalName
    )
}
