/*
 * Maps one static lease entry, a host name and MAC address paired with an IP address, from JSON
 * through a Moshi-generated adapter; absent keys keep the defaults shown.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IQRouterStaticLeaseItem(
    @Json(name = "Id")
    var id: String = "",
    @Json(name = "HostName")
    var hostName: String? = null,
    @Json(name = "MACAddress")
    var macAddress: String? = null,
    @Json(name = "IPAddress")
    var ipAddress: String? = null
)
