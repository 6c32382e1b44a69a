package com.lorvirio.alarmmobile.android.feature.video.settings.model

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo

/**
 * The device and network lines at the top of the status and signal strength pages.
 */
data class NetworkInfoUiModel(
    val deviceName: String,
    val networkName: String?,
    val connectivityState: NetworkInfo.ConnectivityState?,
    val frequencyBand: String?,
) {
    companion object {
        fun fromModel(deviceName: String, networkInfo: NetworkInfo?) = NetworkInfoUiModel(
            deviceName = deviceName,
            networkName = networkInfo?.networkName,
            connectivityState = networkInfo?.connectivityState,
            frequencyBand = networkInfo?.frequencyBand,
        )
    }
}
