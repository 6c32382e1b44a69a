package com.lorvirio.alarmmobile.model.aisearch.client

import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchModel
import com.lorvirio.alarmmobile.model.aisearch.webservice.request.SearchRequest

/**
 * Builds the AI search request for a model.
 */
class SearchRequestBuilder {
    fun buildSearchRequest(searchModel: SearchModel) = SearchRequest(searchModel)
}
