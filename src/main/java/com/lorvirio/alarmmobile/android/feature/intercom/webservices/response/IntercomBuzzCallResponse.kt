/*
 * Has no payload. shouldCacheResponse returns false, marking this response as not cacheable.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse

class IntercomBuzzCallResponse : BaseMicroApiResponse() {
    override fun shouldCacheResponse() = false
}
