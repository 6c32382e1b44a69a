/*
 * Implements the AI search client on top of AlarmClientImpl. doSearchRequest turns a SearchModel
 * into a request with the injected SearchRequestBuilder and hands it to the inherited coroutine
 * response handler, suspending until a response or an error comes back.
 */
package com.lorvirio.alarmmobile.model.aisearch.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchModel
import com.lorvirio.alarmmobile.model.aisearch.webservice.request.SearchRequest
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

/**
 * requestBuilder defaults to a new SearchRequestBuilder but can be replaced through the
 * constructor.
 */
class AiSearchDialogClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val requestBuilder: SearchRequestBuilder = SearchRequestBuilder()
) : AlarmClientImpl(
    appNetworkInterface,
    requestProcessor,
    listener
), AiSearchDialogClient {
    /**
     * Only update notices tagged with SearchRequest's canonical class name count as relevant; any
     * other string, or null, returns false.
     */
    override fun isUpdateRelevant(updateInfo: String?): Boolean {
        return updateInfo == SearchRequest::class.java.canonicalName
    }

    override suspend fun doSearchRequest(searchModel: SearchModel): CoroutineResponse<SearchResponse>  =
        coroutinesSyncResponseHandler.getMicroApiResponseOrError(
            requestBuilder.buildSearchRequest(
                searchModel
            )
        )
}
