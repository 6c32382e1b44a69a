/*
 * Maps one port-forwarding rule from JSON through a Moshi-generated adapter; a missing key keeps
 * its default, an empty id or null, while an explicit null Id fails parsing.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IQRouterPortForwardingRulesItem(
    @Json(name = "Id")
    var id: String = "",
    @Json(name = "IPAddress")
    var iPAddress: String? = null,
    @Json(name = "InternalPort")
    var internalPort: String? = null,
    @Json(name = "ExternalPort")
    var externalPort: String? = null,
    @Json(name = "Protocol")
    var protocol: Int? = null
)
