/*
 * A GET of the discover content path whose parameters are the common ones plus the paging pair.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.request

import com.lorvirio.alarmmobile.android.feature.discover.webservices.response.GetMoreDiscoverContentResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum

/**
 * Asks the discover micro API for the next page of articles after [cursor].
 */
class GetMoreDiscoverContentRequest(cursor: String, page: Int) : BaseDiscoverRequest<GetMoreDiscoverContentResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    override val requestPath: String = "api/v1/discover/content"
    /**
     * put replaces any "cursor" or "page" already in the common map. The page goes as its decimal
     * string, so page 3 becomes "3".
     */
    override val requestParams: HashMap<String, String> = buildRequestParams().apply {
        put("cursor", cursor)
        put("page", page.toString())
    }
}
