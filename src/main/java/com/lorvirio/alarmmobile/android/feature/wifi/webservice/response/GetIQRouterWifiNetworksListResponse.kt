/*
 * Moshi-decoded response holding the WifiNetworks array that the network-list request parses. The
 * list is null, not empty, when the key is missing.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetIQRouterWifiNetworksListResponse(@Json(name = "WifiNetworks") val wifiNetworkItems: List<IQRouterWifiNetworkItem>? = null) : BaseMwsResponse() {
    /**
     * Wraps the Wi-Fi network items already present in a dashboard response, so callers can use
     * one type regardless of source.
     */
    constructor(getDashboardResponse: GetDashboardResponse) : this(getDashboardResponse.wifiNetworkItems)
}
