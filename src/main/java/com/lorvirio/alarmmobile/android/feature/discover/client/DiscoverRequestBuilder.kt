/*
 * Each call returns a new discover request; nothing here sends it.
 */
package com.lorvirio.alarmmobile.android.feature.discover.client

import com.lorvirio.alarmmobile.android.feature.discover.webservices.request.GetDiscoverDashboardRequest
import com.lorvirio.alarmmobile.android.feature.discover.webservices.request.GetMoreDiscoverContentRequest
import com.lorvirio.alarmmobile.android.feature.discover.webservices.request.GetUpsellShoppingCartRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.builder.BaseMicroApiRequestListenerBuilder

/**
 * Builds the discover client's requests and their listeners.
 */
class DiscoverRequestBuilder : BaseMicroApiRequestListenerBuilder() {
    fun buildDiscoverDashboardRequest() = GetDiscoverDashboardRequest()

    /**
     * cursor and page are passed unchanged; the request puts them in its parameters as "cursor"
     * and "page".
     */
    fun buildGetMoreDiscoverContentRequest(cursor: String, page: Int) = GetMoreDiscoverContentRequest(cursor, page)

    /**
     * Takes no arguments, because the cart request carries only the common parameters.
     */
    fun buildGetUpsellShoppingCartRequest() = GetUpsellShoppingCartRequest()
}
