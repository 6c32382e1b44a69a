/*
 * Describes one device profile decoded by Moshi, grouping the WifiDeviceItem entries that belong
 * to it.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * devices defaults to null rather than an empty list, so callers must handle both a missing and an
 * empty Devices array.
 */
@JsonClass(generateAdapter = true)
data class WifiDeviceProfileItem(
    @Json(name = "ProfileId")
    val profileId: String = "",

    @Json(name = "Name")
    val name: String = "",

    @Json(name = "IsPaused")
    val isPaused: Boolean = false,

    @Json(name = "IsManagedProfile")
    val isManagedProfile: Boolean = false,

    @Json(name = "Devices")
    val devices: List<WifiDeviceItem>? = null
)
