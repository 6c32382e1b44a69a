/*
 * Holds one device entry that Moshi decodes from a wifi web-service response. The generated
 * adapter maps each PascalCase JSON key to a property. Every property has a default, so a key the
 * response leaves out gets a placeholder value instead of making decoding fail.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AccessPointWiFiProtocolEnum
import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AccessPointWifiFrequencyEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The defaults mean "not set": -1 for the numeric fields, empty strings, false for the flags, and
 * each enum's UNKNOWN value for frequency and network. Frequency and network are kept as raw Ints,
 * not enum types.
 */
@JsonClass(generateAdapter = true)
data class WifiDeviceItem(
    @Json(name = "DeviceId")
    val deviceId: String = "",

    @Json(name = "Description")
    val description: String = "",

    @Json(name = "Category")
    val category: Int = -1,

    @Json(name = "ProfileID")
    val profileID: String = "",

    @Json(name = "NodeName")
    val nodeName: String = "",

    @Json(name = "ConnectionFrequency")
    val connectionFrequency: Int = AccessPointWifiFrequencyEnum.UNKNOWN.value,

    @Json(name = "Network")
    val network: Int = AccessPointWiFiProtocolEnum.UNKNOWN.value,

    @Json(name = "SignalStrength")
    val netmask: Int = -1,

    @Json(name = "Hostname")
    val hostName: String = "",

    @Json(name = "MacAddress")
    val macAddress: String = "",

    @Json(name = "Manufacturer")
    val manufacturer: String = "",

    @Json(name = "IpAddress")
    val iPAddress: String = "",

    @Json(name = "LeaseTimeRemaining")
    val leaseTimeRemaining: Int = -1,

    @Json(name = "IsPaused")
    val isPaused: Boolean = false,

    @Json(name = "IsOnline")
    val isOnline: Boolean = false
)
