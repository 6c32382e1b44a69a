/*
 * Declares the discover client calls: two requests that return nothing and one suspending call
 * that fetches more content for a cursor and page.
 */
package com.lorvirio.alarmmobile.android.feature.discover.client

import com.lorvirio.alarmmobile.android.feature.discover.webservices.response.GetMoreDiscoverContentResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface DiscoverClient : AlarmClient {
    fun doGetDiscoverDashboardRequest()
    suspend fun doGetMoreDiscoverContent(cursor: String, page: Int): GetMoreDiscoverContentResponse
    fun doGetUpsellShoppingCartRequest()
}
