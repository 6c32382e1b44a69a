package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A Wi-Fi network the iQ router broadcasts. Its [id] names the router device and the network
 * (a guest network's id contains "Guest"); [enabled] is null when the router has not said.
 */
@JsonClass(generateAdapter = true)
data class IQRouterWifiNetworkItem(
    @Json(name = "Id") val id: String = "",
    @Json(name = "Enabled") var enabled: Boolean? = null
)
