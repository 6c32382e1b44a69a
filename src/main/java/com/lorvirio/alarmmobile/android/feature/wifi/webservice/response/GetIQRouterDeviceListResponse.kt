/*
 * Moshi-decoded response carrying the IQRouters array as router items. The list stays null, not
 * empty, when the key is missing.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetIQRouterDeviceListResponse(@Json(name = "IQRouters") val iqRouterItems: List<IQRouterItem>? = null) : BaseMwsResponse() {
    /**
     * Builds the same response from a dashboard payload by reusing its router items, so callers
     * get one type from either source.
     */
    constructor(getDashboardResponse: GetDashboardResponse) : this(getDashboardResponse.iqRouterItems)
}
