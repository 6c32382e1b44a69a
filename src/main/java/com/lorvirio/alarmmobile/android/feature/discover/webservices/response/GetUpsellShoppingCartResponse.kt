/*
 * Holds the upsell cart reply: an item count and an id, each defaulting to 0 when absent from the
 * JSON.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetUpsellShoppingCartResponse(
        val numberOfItemsInCart: Int = 0,
        val id: Int = 0
): BaseMicroApiResponse()
