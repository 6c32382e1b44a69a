/*
 * A GET of the upsell shopping cart path that adds nothing to the common request parameters.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.request

import com.lorvirio.alarmmobile.android.feature.discover.webservices.response.GetUpsellShoppingCartResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum

/**
 * Asks the discover micro API for the upsell shopping cart.
 */
class GetUpsellShoppingCartRequest : BaseDiscoverRequest<GetUpsellShoppingCartResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    override val requestPath: String = "api/v1/upsell/shoppingcart"
    /**
     * The map is built once per request object, at construction.
     */
    override val requestParams: HashMap<String, String> = buildRequestParams()
}
