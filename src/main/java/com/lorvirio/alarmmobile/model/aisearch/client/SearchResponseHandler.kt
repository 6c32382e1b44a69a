package com.lorvirio.alarmmobile.model.aisearch.client

import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse

/**
 * The screen an AI search runs for: it supplies the filter catalog the search chooses from and
 * applies the search's answer.
 */
interface SearchResponseHandler {
    suspend fun getCategorizedActivityFiltersResponse(): GetCategorizedActivityFiltersResponse?

    fun handleSearchResponse(searchResponse: SearchResponse, filterResponse: GetCategorizedActivityFiltersResponse)
}
