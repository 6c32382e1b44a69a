/*
 * Implements DiscoverClient on AlarmClientImpl and builds every request through one
 * DiscoverRequestBuilder. The dashboard and upsell cart requests are queued, each with a listener
 * built for that request and mAppNetworkInterface, so their results come back through that
 * listener. The more-content call instead suspends on coroutinesSyncResponseHandler and returns
 * its response directly. isUpdateRelevant accepts updates for these three request types only.
 */
package com.lorvirio.alarmmobile.android.feature.discover.client

import com.lorvirio.alarmmobile.android.feature.discover.webservices.request.GetDiscoverDashboardRequest
import com.lorvirio.alarmmobile.android.feature.discover.webservices.request.GetMoreDiscoverContentRequest
import com.lorvirio.alarmmobile.android.feature.discover.webservices.request.GetUpsellShoppingCartRequest
import com.lorvirio.alarmmobile.android.feature.discover.webservices.response.GetMoreDiscoverContentResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class DiscoverClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), DiscoverClient {

    private val requestBuilder = DiscoverRequestBuilder()

    /**
     * Matches the class name against the canonical names of the three request classes; a null or
     * any other name falls to else and gives false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return when (className) {
            GetDiscoverDashboardRequest::class.java.canonicalName,
            GetMoreDiscoverContentRequest::class.java.canonicalName,
            GetUpsellShoppingCartRequest::class.java.canonicalName -> true
            else -> false
        }
    }

    override fun doGetDiscoverDashboardRequest() {
        val request = requestBuilder.buildDiscoverDashboardRequest()
        queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
    }

    override suspend fun doGetMoreDiscoverContent(cursor: String, page: Int): GetMoreDiscoverContentResponse {
        val request = requestBuilder.buildGetMoreDiscoverContentRequest(cursor, page)
        // Unlike the other two calls, nothing is queued with a listener here: the response comes
        // from coroutinesSyncResponseHandler and is returned to the suspending caller.
        return coroutinesSyncResponseHandler.getMicroApiResponse(request)
    }

    override fun doGetUpsellShoppingCartRequest() {
        val request = requestBuilder.buildGetUpsellShoppingCartRequest()
        queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))
    }
}
