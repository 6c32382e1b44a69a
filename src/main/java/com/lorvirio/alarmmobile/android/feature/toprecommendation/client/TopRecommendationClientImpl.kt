/*
 * Implements the recommendation client: each call gets a request from the injected builder and
 * passes it to a coroutine response handler, then returns that handler's CoroutineResponse
 * unchanged. The handler goes up to AlarmClientImpl along with the network interface, request
 * processor and listener, and the two request methods read it back from there. Update filtering
 * works by class name, so only the two request types this client sends count as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.client

import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request.GetTopRecommendationCardInfoRequest
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.request.RecommendedItemActionRequest
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.GetTopRecommendationCardInfoResponse
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.RecommendedItemActionResponse
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

/**
 * When no handler is supplied, one is built from the same network interface and request processor
 * that are also passed to the base class, so both use the same pair.
 */
class TopRecommendationClientImpl constructor(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val requestBuilder: TopRecommendationRequestBuilder,
    coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler = CoroutinesSyncResponseHandler(
        appNetworkInterface,
        requestProcessor
    )
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener, coroutinesSyncResponseHandler),
    TopRecommendationClient {

    /**
     * Compares the given name with the canonical names of the two request classes, so a null or
     * any other name returns false.
     */
    override fun isUpdateRelevant(pClassName: String?): Boolean {
        return GetTopRecommendationCardInfoRequest::class.java.getCanonicalName() == pClassName ||
                RecommendedItemActionRequest::class.java.getCanonicalName() == pClassName
    }

    override suspend fun doGetTopRecommendationCardInfoRequest(): CoroutineResponse<GetTopRecommendationCardInfoResponse> =
        coroutinesSyncResponseHandler.getMicroApiResponseOrError(
            requestBuilder.buildTopRecommendationCardInfoRequest()
        )

    /**
     * The three ids go to the builder unchanged and in the order received.
     */
    override suspend fun doRecommendedItemActionRequest(
        inboxItemId: Int,
        actionId: Int,
        recommendationVariantId: Int
    ): CoroutineResponse<RecommendedItemActionResponse> =
        coroutinesSyncResponseHandler.getMicroApiResponseOrError(
            requestBuilder.buildRecommendedItemActionRequest(
                inboxItemId,
                actionId,
                recommendationVariantId
            )
        )
}
