/*
 * A GET of the dashboard path that carries only the common parameters from buildRequestParams.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.request

import com.lorvirio.alarmmobile.android.feature.discover.webservices.response.GetDiscoverDashboardResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum

/**
 * Asks the discover micro API for the discover dashboard's article groups.
 */
class GetDiscoverDashboardRequest : BaseDiscoverRequest<GetDiscoverDashboardResponse>() {
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    override val requestPath: String = "api/v1/discover/dashboard"
    /**
     * Built once, when the request is constructed, so the parameters are fixed for the object's
     * lifetime.
     */
    override val requestParams: HashMap<String, String> = buildRequestParams()
}
