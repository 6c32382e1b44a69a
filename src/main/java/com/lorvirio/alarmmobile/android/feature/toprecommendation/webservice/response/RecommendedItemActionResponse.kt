/*
 * An empty reply to an item-action request that shouldCacheResponse marks as never cached.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse

class RecommendedItemActionResponse : BaseMicroApiResponse() {
    override fun shouldCacheResponse() = false
}
