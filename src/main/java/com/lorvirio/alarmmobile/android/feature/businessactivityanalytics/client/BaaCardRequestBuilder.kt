/*
 * CardBaaClientImpl gets its request from this builder, which passes the three values through
 * unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservice.GetBaaDashboardCardDataRequest

/**
 * Builds the business activity analytics card's requests.
 */
class BaaCardRequestBuilder {

    /**
     * A null groupId asks for every group.
     */
    fun buildGetDashboardCardDataRequest(userId: Int, groupId: Int?, forceRefresh: Boolean) =
        GetBaaDashboardCardDataRequest(userId, groupId, forceRefresh)
}
