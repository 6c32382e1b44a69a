/*
 * Describes one iQ router as Moshi decodes it from a list entry: identity, controller role,
 * addresses, DHCP range and lease settings, and optional port-forwarding and static-lease lists.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys take the defaults below: -1 for the numeric id and panel type, empty strings for
 * text, and null for the IP address and both lists. LeaseLimitSeconds arrives as text.
 */
@JsonClass(generateAdapter = true)
data class IQRouterItem (
    @Json(name = "DeviceId") var deviceId: Int = -1,
    @Json(name = "IsController") var isController: Boolean = false,
    @Json(name = "IPAddress") var ipAddress: String? = null,
    @Json(name = "MACAddress") var macAddress: String = "",
    @Json(name = "DeviceName") var deviceName: String = "",
    @Json(name = "PanelType") var panelType: Int = -1,
    @Json(name = "StartingIP") var startingIP: String = "",
    @Json(name = "Netmask") var netmask: String = "",
    @Json(name = "LeaseLimitSeconds") var leaseLimitSeconds: String = "",
    @Json(name = "PortForwardingRules") var portForwardingRules: List<IQRouterPortForwardingRulesItem>? = null,
    @Json(name = "StaticLeases") var staticLeases: List<IQRouterStaticLeaseItem>? = null
)
