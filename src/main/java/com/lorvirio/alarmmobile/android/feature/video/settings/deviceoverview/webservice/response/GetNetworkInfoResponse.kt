/*
 * Holds a camera's network info reply as parsed by Moshi, and toModel turns it into the app's
 * NetworkInfo model. Every field except supportsSignalStrength may be null.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo
import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNetworkInfoResponse(
    @Json(name = "NetworkName")
    val networkName: String?,
    @Json(name = "IsWireless")
    val isWireless: Boolean?,
    @Json(name = "FrequencyBand")
    val frequencyBand: String?,
    @Json(name = "SupportsSignalStrength")
    val supportsSignalStrength: Boolean = true,
) : BaseCameraResponse() {
    /**
     * The nullable isWireless selects one of three connectivity states: true gives Wireless, false
     * gives Ethernet, and a missing or null value gives Unknown. When the JSON lacks
     * supportsSignalStrength, Moshi's generated adapter keeps the default of true.
     */
    fun toModel(): NetworkInfo {
        return NetworkInfo(
            networkName = networkName,
            connectivityState = when (isWireless) {
                true -> NetworkInfo.ConnectivityState.Wireless
                false -> NetworkInfo.ConnectivityState.Ethernet
                null -> NetworkInfo.ConnectivityState.Unknown
            },
            frequencyBand = frequencyBand,
            supportsSignalStrength = supportsSignalStrength,
        )
    }
}
