/*
 * Declares a metrics response that adds no fields of its own and whose results are never cached.
 */
package com.lorvirio.alarmmobile.android.feature.metrics.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MobileMetricsResponse : BaseMicroApiResponse() {
    override fun shouldCacheResponse() = false
}
