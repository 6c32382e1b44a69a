/*
 * Declares the single suspend operation the AI search dialog relies on: send a SearchModel and get
 * back a CoroutineResponse wrapping a SearchResponse, alongside the inherited AlarmClient members.
 */
package com.lorvirio.alarmmobile.model.aisearch.client

import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchModel
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

interface AiSearchDialogClient : AlarmClient {
    suspend fun doSearchRequest(searchModel: SearchModel): CoroutineResponse<SearchResponse>
}
